package app.sku;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lorlevo.elephant.ai.AIApp;

/**
 * Every helper opens the named file in private mode (0) through AIApp.getInstance(), so the
 * application instance must exist before any call.
 */
public abstract class PrefsHelper {

    public static boolean getBoolean2(String str, String str2, boolean z) {
        return AIApp.getInstance().getSharedPreferences(str, 0).getBoolean(str2, z);
    }

    public static int getInt2(String str, String str2, int i) {
        return AIApp.getInstance().getSharedPreferences(str, 0).getInt(str2, i);
    }

    public static long getLong2(String str, String str2, long j) {
        return AIApp.getInstance().getSharedPreferences(str, 0).getLong(str2, j);
    }

    /**
     * Reads through the given Context instead of the application instance.
     */
    public static String getStringFromContext(Context context, String str, String str2, String str3) {
        return context.getSharedPreferences(str, 0).getString(str2, str3);
    }


    public static String getString2(String str, String str2, String str3) {
        return AIApp.getInstance().getSharedPreferences(str, 0).getString(str2, str3);
    }

    /**
     * The put helpers use apply(): the in-memory value changes at once, the disk write happens
     * asynchronously, and no success result is returned.
     */
    public static void putBoolean(String str, String str2, boolean z) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(str, 0).edit();
        edit.putBoolean(str2, z);
        edit.apply();
    }

    public static void putInt(String str, String str2, int i) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(str, 0).edit();
        edit.putInt(str2, i);
        edit.apply();
    }

    public static void putLong(String str, String str2, long j) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(str, 0).edit();
        edit.putLong(str2, j);
        edit.apply();
    }

    public static void putString(String str, String str2, String str3) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(str, 0).edit();
        edit.putString(str2, str3);
        edit.apply();
    }

    /**
     * Uses commit(), which writes synchronously and blocks the calling thread. Its boolean result
     * is ignored.
     */
    public static void commitBoolean(String str, String str2, boolean z) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(str, 0).edit();
        edit.putBoolean(str2, z);
        edit.commit();
    }
}
