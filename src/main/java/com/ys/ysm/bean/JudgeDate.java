package com.ys.ysm.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks whether a text is a date in a given SimpleDateFormat pattern.
 */
public class JudgeDate {
    public static boolean isDate(String date, String pattern) {
        if (date == null) {
            return false;
        }
        try {
            new SimpleDateFormat(pattern).parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
