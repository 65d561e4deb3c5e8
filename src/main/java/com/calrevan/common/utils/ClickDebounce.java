/*
 * Reports whether a click came within 500 ms of the last accepted one, using one static timestamp
 * shared by every caller.
 */
package com.calrevan.common.utils;

/**
 * 防止在极短时间内连续点击某个View
 */
public final class ClickDebounce{

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so clicks at 0, 300 and 600 ms return false,
        // true and false.
        lastClickTime = time;
        return false;
    }

}
