/*
 * Sets the update library's shared APK download path, then shows its update fragment with the
 * given force flag, download URL and version name.
 */
package com.ys.ysm.tool;

import androidx.appcompat.app.AppCompatActivity;

import com.ycbjie.ycupdatelib.AppUpdateUtils;
import com.ycbjie.ycupdatelib.UpdateFragment;

import java.io.File;

public class UpdateVersionUtils {


    /**
     *
     * @param activity
     * @param isForceMode  是否强制更新
     * @param newVersionName    新的版本名称
     * @param apkUrl    apk下载地址
     */
    public static void updata(AppCompatActivity activity, boolean isForceMode,String newVersionName, String apkUrl){
        // The path is a static field of the library, so this value stays in place for later
        // downloads until something reassigns it.
        AppUpdateUtils.APP_UPDATE_DOWN_APK_PATH =
                "apk" +   File.separator  +"downApk";
        UpdateFragment.showFragment(activity,isForceMode,apkUrl,"医上门",newVersionName,"com.ys.ysm",null);
    }
}
