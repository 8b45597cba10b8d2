/*
 * On each broadcast it receives, this receiver starts DoctorService, which is a foreground service
 * from Android 8.0 on. It also starts one message-list request on a new thread and re-arms a
 * one-shot alarm that sends the broadcast to itself again two seconds later. After the first run,
 * the alarm keeps the receiver repeating on its own. The request result reaches other code only
 * through EventBus.
 */
package com.ys.ysm.tool.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ys.ysm.bean.JsonMessageBean;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;

import org.greenrobot.eventbus.EventBus;

public class DoctorBroadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // From Android 8.0 a started service must be a foreground service, so
        // startForegroundService is used here. DoctorService calls startForeground in onCreate on
        // the same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setClass(context, DoctorService.class);
            context.startForegroundService(intent);
        } else {
            intent.setClass(context, DoctorService.class);
            context.startService(intent);
        }
        // onReceive runs on the main thread, so the request is moved to its own thread.
        new Thread(() -> goRequestApi(context)).start();
        PendingIntent pi = PendingIntent
                .getBroadcast(context,
                        1,
                        new Intent(context, DoctorBroadReceiver.class),
                        0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent is the same on every run, so set replaces the pending alarm instead of
        // adding another. RTC does not wake a sleeping device.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, pi);

    }

    private void goRequestApi(Context context) {
        // Only logged-in accounts whose login type is not "user" make the request. Everyone else
        // skips it silently.
        if (LoginUtilsManager.getInstance().isLogin() && !"user".equals(LoginUtilsManager.getInstance().getLoginType())) {
            ImUsereUtils.getDoctorImMessageList(context, 2, new ImUsereUtils.MessageListCallBack() {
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
