/*
 * Sends broadcasts to this app's own package, with the int code under the extra "key" and the text
 * under "content". broadcastNow and broadcastMessage build identical intents. broadcastDelayed
 * schedules broadcastNow through AsyncRunner, and the sendToUi pair fix the action string to one
 * UI channel.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import cn.lorlevo.elephant.ai.AIApp;

import executor.AsyncRunner;

/**
 * This is just a wrapper around the broadcast feature of Android, sending broadcasts to this app's own package.
 */
public abstract class MessageBroadcaster {
    public static void broadcastNow(String filter, int code, String message) {
        Context context = AIApp.getAppContext();
        Intent intent = new Intent(filter);
        // Setting the package limits delivery to receivers inside the app's own package.
        intent.setPackage(AppUtils.getPackageName(context));
        intent.putExtra("key", code);
        intent.putExtra("content", message);
        context.sendBroadcast(intent);
    }

    public static void broadcastMessage(String filter, int code, String message) {
        Context context = AIApp.getAppContext();
        Intent intent = new Intent(filter);
        intent.setPackage(AppUtils.getPackageName(context));
        intent.putExtra("key", code);
        intent.putExtra("content", message);
        context.sendBroadcast(intent);
    }

    public static void broadcastDelayed(String filter, int code, String message, long delayMillis) {
        // The lambda captures the arguments, and the app context is looked up when the delayed
        // task runs, not when it is scheduled.
        AsyncRunner.postDelayed(() -> broadcastNow(filter, code, message), delayMillis);
    }

    public static void sendToUi(int code, String message) {
        broadcastMessage("gpt.ai.chat.action.SEND_MSG_2_UI", code, message);
    }

    public static void sendToUiDelayed(int code, String message, long delayMillis) {
        broadcastDelayed("gpt.ai.chat.action.SEND_MSG_2_UI", code, message, delayMillis);
    }
}
