/*
 * Reads and writes user preferences (language, sound, fill-on-copy and a language-changed flag) in
 * the "gpt_ai_settings" file. detectLanguage sets the language only while none is stored, mapping
 * the device locale to a short code. getLanguage and getLanguageFromContext both fall back to "en"
 * when nothing has been saved.
 */
package app.sku;

import static app.sku.PrefsHelper.commitBoolean;
import static app.sku.PrefsHelper.getBoolean;
import static app.sku.PrefsHelper.getString;
import static app.sku.PrefsHelper.getStringFromContext;
import static app.sku.PrefsHelper.putBoolean;
import static app.sku.PrefsHelper.putString;

import android.content.Context;

import app.util.AppUtils;

/**
 * 应用设置存储，负责保存和获取用户设置偏好
 */
public abstract class SettingsStore {
    
    /**
     * 获取复制时是否自动填充
     */
    public static boolean isFillWhenCopy() {
        return getBoolean("gpt_ai_settings", "fill_when_copy", true);
    }

    /**
     * 获取应用语言设置
     */
    public static String getLanguage() {
        return getString("gpt_ai_settings", "language", "en");
    }

    /**
     * 从上下文获取应用语言设置
     */
    public static String getLanguageFromContext(Context context) {
        return getStringFromContext(context, "gpt_ai_settings", "language", "en");
    }

    /**
     * 获取声音开关状态
     */
    public static boolean isSound() {
        return getBoolean("gpt_ai_settings", "sound", true);
    }
    
    /**
     * 检测并设置默认语言
     */
    public static void detectLanguage(Context context) {
        // Uses "" as the absent default instead of "en", so an unset value is told apart from a
        // stored English choice; once any language is saved, later calls do nothing.
        if ("".equals(PrefsHelper.getString("gpt_ai_settings", "language", ""))) {
            String locale = AppUtils.getLocale();
            // Substring tests run in order and the first match wins: a locale such as "zh_CN"
            // gives "cn", "zh_HK" gives "tw", "de_DE" gives "de", and "en_US" or "zh_SG" fall
            // through to "en".
            if (locale.contains("zh") && locale.contains("CN")) {
                putString("gpt_ai_settings", "language", "cn");
            } else if (locale.contains("zh") &&
                    (locale.contains("TW") || locale.contains("HK") || locale.contains("MO"))) {
                putString("gpt_ai_settings", "language", "tw");
            } else if (locale.contains("de")) {
                putString("gpt_ai_settings", "language", "de");
            } else if (locale.contains("fr")) {
                putString("gpt_ai_settings", "language", "fr");
            } else if (locale.contains("ja")) {
                putString("gpt_ai_settings", "language", "ja");
            } else if (locale.contains("ko")) {
                putString("gpt_ai_settings", "language", "ko");
            } else if (locale.contains("es")) {
                putString("gpt_ai_settings", "language", "es");
            } else if (locale.contains("it")) {
                putString("gpt_ai_settings", "language", "it");
            } else if (locale.contains("pt")) {
                putString("gpt_ai_settings", "language", "pt");
            } else if (locale.contains("nl")) {
                putString("gpt_ai_settings", "language", "nl");
            } else {
                putString("gpt_ai_settings", "language", "en");
            }
        }
    }

    /**
     * 设置是否已更改语言
     */
    public static void setChangeLang(boolean changed) {
        // Unlike the other setters, this writes synchronously with commit, so the flag is on disk
        // before the call returns.
        commitBoolean("gpt_ai_settings", "change_lang", changed);
    }

    /**
     * 设置应用语言
     */
    public static void setLanguage(String language) {
        putString("gpt_ai_settings", "language", language);
    }

    /**
     * 设置复制时是否自动填充
     */
    public static void setFillWhenCopy(boolean fill) {
        putBoolean("gpt_ai_settings", "fill_when_copy", fill);
    }

    /**
     * 设置声音开关状态
     */
    public static void setSound(boolean sound) {
        putBoolean("gpt_ai_settings", "sound", sound);
    }
}
