package cn.lorlevo.elephant.ai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ads.AdEligibility;
import app.ads.AdManager;
import app.sku.AdStore;
import app.sku.SettingsStore;
import app.sku.UserStore;

/**
 * The application: one instance per process, reachable statically from the stores, the database
 * and the push beans. At start it detects the language; each time the app comes to the front it
 * counts the entry and offers the open ad.
 */
public class AIApp extends Application implements Application.ActivityLifecycleCallbacks {
    private static AIApp instance;
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SettingsStore.detectLanguage(this);
        registerActivityLifecycleCallbacks(this);
    }

    public static AIApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static int getStatusBarHeight() {
        int resId = instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? instance.getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (startedActivities++ == 0) {
            UserStore.incrementEnterAppCount();
            if (AdEligibility.isAdAllowed(AdStore.getAdSpace("open_ad"))) {
                AdManager.getInstance().showOpenAd(activity, AdStore.getAdSpace("open_ad"));
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
