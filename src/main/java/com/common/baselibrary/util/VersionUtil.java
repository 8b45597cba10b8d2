package com.common.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version as shown to the user and compared with the server's edition.
 */
public class VersionUtil {

    /** @return the versionName of the installed app, or "" when it cannot be read. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
