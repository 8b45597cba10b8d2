package com.ys.ysm.ui.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ys.ysm.tool.BaseApplication;

/**
 * Chat settings kept across launches. "isOpen" asks an open chat screen to rebuild its message
 * list on its next resume.
 */
public class SharePreferenceManager {

    private static final String FILE = "ysm_chat";
    private static final String KEY_IS_OPEN = "isOpen";

    private static SharedPreferences prefs() {
        return BaseApplication.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getIsOpen() {
        return prefs().getBoolean(KEY_IS_OPEN, false);
    }

    public static void setIsOpen(boolean isOpen) {
        prefs().edit().putBoolean(KEY_IS_OPEN, isOpen).apply();
    }
}
