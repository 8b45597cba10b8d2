package com.ys.ysm.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ys.ysm.bean.MediaOrderDetailBean;

import java.util.List;

/**
 * Navigation to an order's address in a map app. The address goes out as a geo: query; with one
 * map app installed it opens directly, with several a bottom list lets the user pick one, with
 * none the user is told "未安装地图".
 */
public class DaoHangUtils {

    public static void showDaoHangBotommMenu(Activity activity, MediaOrderDetailBean bean) {
        String address = bean.getData() == null ? null : bean.getData().getAddress();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(activity, "地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            Toast.makeText(activity, "未安装地图", Toast.LENGTH_SHORT).show();
            return;
        }
        if (apps.size() == 1) {
            open(activity, intent, apps.get(0));
            return;
        }
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = apps.get(i).loadLabel(pm);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择地图")
                .setItems(names, (d, which) -> open(activity, intent, apps.get(which)))
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        }
    }

    private static void open(Activity activity, Intent geoIntent, ResolveInfo app) {
        Intent intent = new Intent(geoIntent);
        intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        activity.startActivity(intent);
    }
}
