package com.calrevan.utils;

import android.util.Log;

/**
 * 打印日志工具类
 */
public final class LogUtil{

    public static String TAG = "appDebug";	

    // 是否打印日志
    private static boolean enabled = true;

    /**
     * Log.i
     * @param tag
     * @param msg
     */
    public static void info(String tag,String msg){
        // enabled is private and never reassigned here, so both methods always forward to Log.
        if (enabled) {
            Log.i(tag, msg);
        }
    };
    
    /**
     * Log.e
     * @param tag
     * @param msg
     */
    public static void error(String tag,String msg){
        if (enabled) {
            Log.e(tag, msg);
        }
    };
}
