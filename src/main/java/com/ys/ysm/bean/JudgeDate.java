/*
 * Returns true only when the whole text parses strictly in the pattern. It returns false for null
 * text, a parse failure or trailing characters.
 */
package com.ys.ysm.bean;

import java.text.ParseException;
import java.text.ParsePosition;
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
            // A new formatter per call means no SimpleDateFormat instance is shared between
            // threads. A malformed pattern makes this constructor throw IllegalArgumentException
            // and a null pattern throws NullPointerException; neither is caught, so both reach the
            // caller.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects out-of-range fields: with pattern HH:mm the text 25:00
            // fails instead of rolling over into the next day.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            // parse(String, ParsePosition) returns null instead of throwing, and it stops at the
            // first character it does not use. With HH:mm the text 12:30x parses up to index 5 of
            // length 6, so the length check fails.
            if (format.parse(date, pos) == null || pos.getIndex() != date.length()) {
                // This exception is thrown only to reach the catch below. On the trailing-text
                // path the error index is -1, because the parse itself succeeded.
                throw new ParseException(date, pos.getErrorIndex());
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
