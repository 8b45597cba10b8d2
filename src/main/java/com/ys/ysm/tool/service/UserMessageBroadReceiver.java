/*
 * This receiver mirrors DoctorBroadReceiver for user accounts. Each broadcast it receives starts
 * UserMessageService (in the foreground from Android 8.0), requests a message list on a new thread
 * and re-arms a two-second alarm aimed at this receiver. Together these keep the receiver
 * repeating. Results and errors are posted to EventBus.
 */
package com.ys.ysm.tool.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ys.ysm.bean.JsonMessageBean;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;

import org.greenrobot.eventbus.EventBus;

public class UserMessageBroadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setClass(context, UserMessageService.class);
            context.startForegroundService(intent);
        } else {
            intent.setClass(context, UserMessageService.class);
            context.startService(intent);
        }
        // Keeps the request off the main thread, where onReceive runs.
        new Thread(() -> goRequestApi(context)).start();
        PendingIntent pi = PendingIntent
                .getBroadcast(context,
                        1,
                        new Intent(context, UserMessageBroadReceiver.class),
                        0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Re-arming the same PendingIntent replaces the earlier alarm, so repeated runs never
        // stack alarms. RTC alarms do not wake the device.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, pi);

    }

    private void goRequestApi(Context context) {
        // Runs for logged-in accounts whose login type is "user", empty or null. An empty or null
        // login type also passes the check in DoctorBroadReceiver, so in that case both receivers
        // make a request.
        if (LoginUtilsManager.getInstance().isLogin() && ("user".equals(LoginUtilsManager.getInstance().getLoginType())
                || TextUtils.isEmpty(LoginUtilsManager.getInstance().getLoginType()))) {
            // The argument is 1 here and 2 in DoctorBroadReceiver. The callback posts either the
            // received JsonMessageBean or EventConfig.SENDMESSAGEERROR to EventBus.
            ImUsereUtils.getDoctorImMessageList(context, 1, new ImUsereUtils.MessageListCallBack() {
                @Override
                public void getDoctorListMessageSuccess(JsonMessageBean msg) {
                    EventBus.getDefault().post(msg);
                }

                @Override
                public void getDoctorListMessageError(String s) {
                    EventBus.getDefault().post(EventConfig.SENDMESSAGEERROR);
                }
            });
        }
    }

}
