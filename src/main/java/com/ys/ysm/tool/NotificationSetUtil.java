package com.ys.ysm.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

/**
 * Checks that the app may post notifications. When it may, the action runs at once; when it may
 * not, a dialog offers to open the app's notification settings (the action runs only when the
 * user declines).
 */
public class NotificationSetUtil {

    public interface TransAction {
        void run();
    }

    public static void OpenNotificationSetting(Context context, TransAction action) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (action != null) {
                action.run();
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("通知权限")
                .setMessage("通知未开启，是否去设置中打开？")
                .setPositiveButton("去设置", (dialog, which) -> openSetting(context))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (action != null) {
                        action.run();
                    }
                })
                .show();
    }

    private static void openSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
