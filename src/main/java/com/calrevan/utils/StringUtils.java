package com.calrevan.utils;

import java.text.DecimalFormat;

/**
 * 字符串工具类
 */
public final class StringUtils {

    /**
     * null or no characters
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null, empty or only white space
     */
    /** A random whole number from min to max, both included. */
    public static int random(int min, int max) {
        return min + new java.util.Random().nextInt(max - min + 1);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * a password of 6 to 12 characters, as the password screens ask for
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 12;
    }

    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    public static String safeString(String str) {
        return emptyIfNull(str);
    }

    public static String toDisplayText(String str) {
        return emptyIfNull(str);
    }

    /**
     * 金额保留两位小数, e.g. 12.5 gives "12.50"
     */
    public static String formatPrice(double price) {
        return formatNumber(price, "0.00");
    }

    public static String formatMoney(double money) {
        return formatNumber(money, "0.00");
    }

    public static String formatAmount(double amount) {
        return formatNumber(amount, "0.00");
    }

    /**
     * Without trailing zeros, at most two decimals: 5.0 gives "5", 5.30 gives "5.3".
     */
    public static String formatDouble(double value) {
        return formatNumber(value, "0.##");
    }

    public static String formatNumber(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * Keeps the characters a password may hold (printable ASCII without the space) and drops the
     * rest, e.g. "ab 中1" gives "ab1".
     */
    public static String decrypt(String src) {
        return src.replaceAll("[^\\x21-\\x7e]", "");
    }
}
