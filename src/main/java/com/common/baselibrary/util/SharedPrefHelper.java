package com.common.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings kept in one private SharedPreferences file of the app.
 */
public class SharedPrefHelper {

    /** Name of the preferences file all values are stored in. */
    public static final String PREF_NAME = "common_shared_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Returns the stored text, or "" when the key has none. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Returns the stored flag, or false when the key has none. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
