package app.appset;

import com.google.android.gms.common.Feature;

/**
 * Hold the features that describe an AppSet API.
 */
public abstract class AppSetFeatures {
  public static final Feature appSetIdFeature = new Feature("app_set_id", 1L);
  /**
   * Holds every feature listed here: only the id feature, version 1.
   */
  public static final Feature[] appSetFeatures = new Feature[]{
      appSetIdFeature
  };
}
