/*
 * Logs error messages under one fixed tag; a null message logs as null.
 */
package com.ys.commontools.tools;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LogHelper {

    private static final String TAG = "LogHelper";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
