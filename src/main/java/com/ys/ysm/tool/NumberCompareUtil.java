package com.ys.ysm.tool;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Decimal comparison and subtraction of money amounts given as text ("12.50"). Text that is not a
 * number (empty, null, "abc") counts as 0.
 */
public class NumberCompareUtil {

    /**
     * 0 when v1 equals v2, 1 when v1 is smaller, 2 when v1 is larger. Example: ("100", "50.5") gives 2.
     */
    public static int compareTo(String v1, String v2) {
        int c = toDecimal(v1).compareTo(toDecimal(v2));
        if (c == 0) {
            return 0;
        }
        return c < 0 ? 1 : 2;
    }

    /**
     * True when v1 is at least v2, e.g. an order amount that reaches a coupon's threshold.
     */
    public static boolean compareWithEqual(String v1, String v2) {
        return toDecimal(v1).compareTo(toDecimal(v2)) >= 0;
    }

    /**
     * v1 - v2, exact: ("100", "20") gives 80.
     */
    public static BigDecimal sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2));
    }

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
