package com.ys.commontools.tools;

import java.util.regex.Pattern;

/**
 * Input rules used by the login, register and certification screens.
 */
public class Validator {

    /**
     * Mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Password: 6 to 16 characters, English letters and digits only
     * ("由英文字符与数字组成的6-16位").
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * Resident ID card number: 15 digits (first generation) or 17 digits plus a check character
     * (digit or X).
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isIDCard(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }
}
