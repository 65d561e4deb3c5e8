/*
 * Prints whole doubles without a decimal part, for example 3.0 as "3", and others as
 * String.valueOf gives them, for example 3.5 as "3.5".
 */
package com.calrevan.common.utils;

/**
 * Format util of number
 */
public final class NumberFormatUtils {
	
	public static String formatNumber(double val) {
		String result;
		if (Math.round(val) - val  == 0) {
			result = String.valueOf((long)val);
		} else {
			result = String.valueOf(val);
		}
		return result;
	}
	
}
