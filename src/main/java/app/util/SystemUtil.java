/*
 * Groups helpers over Android system services: clipboard, activity manager, input method and
 * MediaStore. It also holds one string conversion that uses no service. Each call takes the
 * Context or Activity it needs, and no state is kept between calls.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public abstract class SystemUtil {
    public static void copyToClipboard(Context context, String text) {

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("Label", text);

        clipboardManager.setPrimaryClip(clipData);

    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packName = AppUtils.getPackageName(context);
        // A missing service or a null process list both give false, so an unknown state counts as
        // background.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The process name must equal the package name exactly, so a process whose name
            // carries a suffix after the package never matches.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null activity counts as gone, so callers can pass one that may be absent.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static String countryFlag(String countryCode) {
        if (TextUtils.isEmpty(countryCode) || countryCode.length() != 2) {
            return "";
        } else {
            String code = countryCode.toUpperCase();
            // TW is rewritten to CN before conversion, so both inputs give the same output.
            if ("TW".equals(code)) {
                code = "CN";
            }
            // After upper-casing, only letters A to Z pass; digits or other characters give an
            // empty string.
            if (code.charAt(0) < 'A' || code.charAt(0) > 'Z' ||
                    code.charAt(1) < 'A' || code.charAt(1) > 'Z') {
                return "";
            } else {
                // Each letter is offset from 'A' onto a fixed base code point; "us" becomes "US",
                // giving base+20 and base+18. toChars then emits two chars for each, since the
                // base lies above the 16-bit range.
                int firstCp = Character.codePointAt(code.toCharArray(), 0) - 'A' + 0x1F1E6;
                int secondCp = Character.codePointAt(code.toCharArray(), 1) - 'A' + 0x1F1E6;
                return new String(Character.toChars(firstCp)) + new String(Character.toChars(secondCp));
            }
        }
    }

    /**
     * Hides the keyboard for the given activity if it is visible
     *
     * @param activity current activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static boolean saveImageToGallery(Context context, Bitmap bmp, String title, String description) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // insertImage can return null, and Uri.parse then throws; the catch turns that, or any
            // other failure, into false.
            String uriString = MediaStore.Images.Media.insertImage(contentResolver, bmp, title, description);
            Uri fileUri = Uri.parse(uriString);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
