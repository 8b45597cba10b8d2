package com.ys.ysm.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for display, in the device's time zone.
 */
public class TimeFormat {

    /**
     * "yyyy-MM-dd HH:mm", e.g. 2024-03-05 14:30.
     */
    public static String getTransUtils(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "yyyy-MM", the year-and-month filter the statement screens send (same form as their start value).
     */
    public static String getYear(long millis) {
        return format("yyyy-MM", millis);
    }

    /**
     * "MM", the two-digit month.
     */
    public static String getMonth(long millis) {
        return format("MM", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
