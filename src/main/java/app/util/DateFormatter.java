/*
 * Turns millisecond timestamps into date strings, building a new SimpleDateFormat on each call in
 * the default locale and time zone. It also works out year numbers from the current date.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateFormatter {

  public static String formatDate(long timestamp) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
  }

  public static String formatDateTime(long timestamp) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
  }

  public static String formatTimeOrDate(long timestamp) {
    long now = System.currentTimeMillis();
    // Epoch millis divided by 86400000 give UTC day numbers, so this counts day boundaries
    // crossed. Future timestamps count as 0 and are shown as HH:mm.
    int diffInDays = timestamp >= now ? 0 : (int) (now / 86400000 - timestamp / 86400000);
    SimpleDateFormat format = diffInDays == 0 ?
        new SimpleDateFormat("HH:mm") :
        new SimpleDateFormat("MM/dd");
    return format.format(new Date(timestamp));
  }

  /**
   * returns the current year
   * @return the current year in the format of "yyyy"
   */
  public static int currentYear() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy");
    Date now = new Date();
    return Integer.parseInt(format.format(now));
  }

  public static int yearsBefore(int years) {
    int currentYear = currentYear();
    return years > 0 ? currentYear - years : currentYear;
  }
}
