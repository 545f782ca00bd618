/*
 * Formats fen as yuan and drops trailing zero decimals: 1250 gives ￥12.5, 1200 gives ￥12, and 1205
 * gives ￥12.05.
 */
package app.util;

public abstract class PriceFormatter {

  public static String formatPrice(int fen) {
    int yuan = fen / 100;
    int jiao = fen % 100 / 10;
    int fen2 = fen % 10;

    if(jiao == 0 && fen2 == 0) {
      return "￥" + yuan;
    } else if(fen2 == 0) {
      return "￥" + yuan + "." + jiao;
    }
    return "￥" + yuan + "." + jiao + fen2;
  }
}
