/*
 * Foreground service that keeps a push connection open and posts a notification when certain
 * broadcasts arrive while the app is in the background. onCreate registers a receiver for
 * screen-on and for the app's SEND_MSG_2_UI action. onStartCommand creates the two notification
 * channels, enters the foreground with a minimal connection notification and connects the
 * PushClient singleton. On screen-on the receiver sends an online message through that client, and
 * on a message broadcast with one of two keys it calls showMessageNotification, which depends on
 * notificationManager being set in onStartCommand. onDestroy disconnects the client and
 * unregisters the receiver.
 */
package cn.lorlevo.elephant.ai.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import cn.lorlevo.elephant.ai.R;
import cn.lorlevo.elephant.ai.tcp.bean.upload.ChatOnlineUpHead;
import cn.lorlevo.elephant.ai.tcp.bean.upload.UpMessage;
import cn.lorlevo.elephant.ai.ui.activity.DriftingBottleActivity;

import push.PushClient;

import java.util.ArrayList;
import java.util.List;

import app.util.SystemUtil;

public class PushService extends Service {
    /**
     * Assigned in onStartCommand and null until then, which showMessageNotification checks before
     * posting.
     */
    public NotificationManager notificationManager;


    public final String connectionChannelId = "Next_AI_CONNECTION_CHANENEL_ID";
    public final String connectionChannelName = "Next AI Connection Service";
    /**
     * The foreground notification uses id 1 and message notifications use id 2, so a message
     * notification never replaces the foreground one.
     */
    public final int connectionNotificationId = 1;
    public final String messageChannelId = "NEXT_AI_MESSAGE_CHANNEL_ID";

    public final String messageChannelName = "Next AI Message";

    public final int messageNotificationId = 2;

    public BroadcastReceiver messageReceiver;
    public final int flags = 0;
    @Override
    public void onCreate() {
        super.onCreate();
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(Intent.ACTION_SCREEN_ON.equals(action)){
                    // On screen-on the service reports itself online by sending a ChatOnlineUpHead
                    // wrapped in an UpMessage, keyed by the head's message id.
                    ChatOnlineUpHead head = new ChatOnlineUpHead();
                    UpMessage message = new UpMessage(head);
                    PushClient.getInstance().sendMessageAsync(head.getMsgId(), message);
                } else if ("gpt.ai.chat.action.SEND_MSG_2_UI".equals(action)) {
                    // A missing key defaults to 0, which matches neither value, so nothing is
                    // posted.
                    int key = intent.getIntExtra("key", 0);
                    if (key == 100102 || key == 100100)
                        showMessageNotification();

                }

            }
        };
        IntentFilter intentFilter = new IntentFilter("gpt.ai.chat.action.SEND_MSG_2_UI");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // The overload with an export flag exists from API 33; RECEIVER_EXPORTED also lets senders
        // outside the app reach the custom action.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(messageReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(messageReceiver, intentFilter);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the connect made in onStartCommand and the registration made in onCreate.
        PushClient.getInstance().disconnectAsync();
        unregisterReceiver(messageReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs for each start request, so the manager lookup, channel setup,
        // foreground call and connect are repeated each time.
        notificationManager = getSystemService(NotificationManager.class);
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel ids passed to its builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel connectionChannel =
                    new NotificationChannel(connectionChannelId, connectionChannelName,
                            NotificationManager.IMPORTANCE_MIN);


            NotificationChannel messageChannel =
                    new NotificationChannel(messageChannelId, messageChannelName,
                            NotificationManager.IMPORTANCE_DEFAULT);


            List<NotificationChannel> notificationChannels = new ArrayList<>(2);
            notificationChannels.add(connectionChannel);
            notificationChannels.add(messageChannel);
            notificationManager.createNotificationChannels(notificationChannels);
        }

        Intent nfIntent =  new Intent(this, DriftingBottleActivity.class);
        // This uses request code 0 and the message notification's PendingIntent its own code, so
        // the two stay separate records and neither replaces the other's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification =
                new NotificationCompat.Builder(this, connectionChannelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setPriority(Notification.PRIORITY_MIN)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
        // From API 29 the foreground service type is passed explicitly as data sync.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            startForeground(connectionNotificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }else{
            startForeground(connectionNotificationId, notification);
        }
        // The service owns the push link: it connects here and disconnects in onDestroy.
        PushClient.getInstance().connect();

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and so reconnects.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

    public final void showMessageNotification() {
        // Posts nothing while the app is in the foreground, or before onStartCommand has set up
        // the manager.
        if (notificationManager == null || SystemUtil.isAppInForeground(this))
            return;

        Intent intent = new Intent(this, DriftingBottleActivity.class);
        // The page extra of 1 is what sets this intent apart from the plain launch intent of the
        // connection notification.
        intent.putExtra("page", 1);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE keeps receivers from changing them.
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, messageNotificationId,
                intent, pendingFlags);
        Notification notification =
                new NotificationCompat.Builder(this, messageChannelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_message))
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setShowWhen(true)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
        // Reusing id 2 replaces any earlier message notification, so at most one is shown at a
        // time.
        notificationManager.notify(messageNotificationId, notification);
    }
}
