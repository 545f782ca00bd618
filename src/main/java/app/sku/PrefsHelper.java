/*
 * Thin wrappers over Android SharedPreferences, used by the store classes in this package. Each
 * call opens the named file in private mode (0) on AIApp.getInstance(), except
 * getStringFromContext, which uses the Context it is given. The put methods save with apply, while
 * commitBoolean writes synchronously with commit.
 */
package app.sku;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lorlevo.elephant.ai.AIApp;

public abstract class PrefsHelper {

    public static boolean getBoolean(String file, String key, boolean defaultValue) {
        return AIApp.getInstance().getSharedPreferences(file, 0).getBoolean(key, defaultValue);
    }

    public static int getInt(String file, String key, int defaultValue) {
        return AIApp.getInstance().getSharedPreferences(file, 0).getInt(key, defaultValue);
    }

    public static long getLong(String file, String key, long defaultValue) {
        return AIApp.getInstance().getSharedPreferences(file, 0).getLong(key, defaultValue);
    }

    public static String getStringFromContext(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, 0).getString(key, defaultValue);
    }


    public static String getString(String file, String key, String defaultValue) {
        return AIApp.getInstance().getSharedPreferences(file, 0).getString(key, defaultValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(file, 0).edit();
        edit.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after the call already sees the new value.
        edit.apply();
    }

    public static void putInt(String file, String key, int value) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(file, 0).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(String file, String key, long value) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(file, 0).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putString(String file, String key, String value) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(file, 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void commitBoolean(String file, String key, boolean value) {
        SharedPreferences.Editor edit = AIApp.getInstance().getSharedPreferences(file, 0).edit();
        edit.putBoolean(key, value);
        // commit blocks until the write reaches disk; its boolean success result is discarded
        // here.
        edit.commit();
    }
}
