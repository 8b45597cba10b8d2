/*
 * This service broadcasts an implicit intent with action "USER_MESSAGE_ACTION" every 2000 ms for
 * as long as it exists. On Android 8.0 and later it enters the foreground in onCreate with an
 * empty notification, and onDestroy stops the timer.
 */
package com.ys.ysm.tool.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

public class UserMessageService extends Service {

    /**
     * Lives from onCreate to onDestroy. It is set to null after cancelling, so the null check
     * stops a second cancel.
     */
    private Timer timer;

    @Override
    public void onCreate() {
        // 自 Android 8.0 起，如果 App 处于 Background 状态，App 的后台Service会被停掉
        // 调用Service.startForeground()替代，但是需要加入通知，才能保证Service不会被回收。
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id matches DoctorService, so both services share one notification
            // channel. Re-creating an existing channel does not change its importance.
            String CHANNEL_ONE_ID = "my_channel_01";
            String CHANNEL_ONE_NAME = "Channel human readable title";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            // Required after UserMessageBroadReceiver's startForegroundService on these versions.
            // Both services use notification id 1.
            startForeground(1, notification);
        }
        //广播信息
        timer = new Timer();
        // The first broadcast is sent immediately, then one every 2000 ms, from the Timer's
        // background thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("USER_MESSAGE_ACTION");
                sendBroadcast(intent);
            }
        }, 0, 2000);

    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is started, not bound.
        return null;
    }

}
