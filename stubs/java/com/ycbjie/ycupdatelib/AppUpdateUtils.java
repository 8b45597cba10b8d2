// Stand-in for YCUpdateApp (com.ycbjie.ycupdatelib): the folder (under the app's files) that an
// update APK would be downloaded to. Nothing is downloaded here (see UpdateFragment).
package com.ycbjie.ycupdatelib;

public class AppUpdateUtils {
    public static String APP_UPDATE_DOWN_APK_PATH = "apk";
}
