package com.calrevan.client.ui.common;

/**
 * Four consecutive codes, 1103 through 1106, in ordinal-name order.
 */
public final class ResultCodes {
    public static final Integer codeFirst = Integer.valueOf(1103);
    public static final Integer codeFourth = Integer.valueOf(1106);
    public static final Integer codeSecond = Integer.valueOf(1104);
    public static final Integer codeThird = Integer.valueOf(1105);
}
