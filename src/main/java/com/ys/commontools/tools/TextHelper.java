package com.ys.commontools.tools;

/**
 * Text helpers.
 */
public class TextHelper {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmptyAfterTrim(String text) {
        return text == null || text.trim().isEmpty();
    }
}
