package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Utility methods to operate on activities.
 */
public abstract class ActivityUtil {

  /**
   * Unwraps only one level of ContextWrapper. Any other context, null included, counts as alive.
   */
  public static boolean isAlive(Context context) {
    if (context instanceof Activity) {
      return !isActivityFinished((Activity) context);
    }
    else if (context instanceof ContextWrapper &&
        ((ContextWrapper) context).getBaseContext() instanceof Activity) {
      return !isActivityFinished((Activity) ((ContextWrapper) context).getBaseContext());
    }

    // only check for Activity class
    return true;
  }

  /**
   * Returns true if given activity is finished.
   * @param activity the {@link Activity}
   * @return true if given activity is finished.
   */
  public static boolean isActivityFinished(Activity activity) {
    // A null activity counts as finished.
    return activity == null
        ||
        activity.isFinishing() || activity.isDestroyed()
    ;
  }

}
