package com.ys.ysm.tool;

import java.math.BigDecimal;

/**
 * Each operand goes through Double.toString, so BigDecimal sees the short decimal form: add(0.1,
 * 0.2) gives 0.3, not 0.30000000000000004.
 */
public class Arith {
    /**
     * 提供（相对）精确的加法运算
     * @param num1 被加数
     * @param num2 加数
     * @return 两个参数的和
     */
    public static double add(double num1, double num2) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(num1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(num2));
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算
     * @param num1 被减数
     * @param num2 减数
     * @return 两个参数的差
     */
    public static double sub(double num1, double num2) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(num1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(num2));
        return bigDecimal1.subtract(bigDecimal2).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算
     * @param num1 被乘数
     * @param num2 乘数
     * @return 两个参数的积
     */
    public static double mul(double num1, double num2) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(num1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(num2));
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。由scale参数指定精度，以后的数字四舍五入
     * @param num1 被除数
     * @param num2 除数
     * @param scale 表示表示需要精确到小数点以后几位
     * @return 两个参数的商
     * @throws IllegalAccessException
     */
    public static double div(double num1, double num2, int scale) throws IllegalAccessException {
        // A negative scale throws before any arithmetic; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(num1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(num2));
        // Rounds half up at scale digits: div(10, 3, 2) gives 3.33 and div(2, 3, 2) gives 0.67.
        return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
