package com.ys.ysm.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers for the time pickers.
 */
public class DateUtils {

    /**
     * Today as "yyyy-MM-dd", the start the week wheel opens on.
     */
    public static String currentMonth() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Parses time with pattern; text that does not match gives the current time.
     */
    public static Date stringToDate(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? new Date() : date;
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Re-writes time (read with pattern) to minute precision, "yyyy-MM-dd HH:mm"; text that does
     * not match is returned as it is.
     */
    public static String formateStringH(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            if (date == null) {
                return time;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
