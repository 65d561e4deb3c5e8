/*
 * Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves in this
 * version: its log helper, writing to the Android log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
