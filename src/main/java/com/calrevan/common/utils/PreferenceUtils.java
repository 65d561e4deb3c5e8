/*
 * Reads and writes single values in the app's default SharedPreferences through the Context passed
 * in. Writes use apply, so the in-memory value changes at once while the disk write happens in the
 * background.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceUtils {

    public static String getString(Context context,String key,String defValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key,defValue);
    }

    public static void putString(Context context, String key, String value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key,value).apply();
    }
    public static boolean getBoolean(Context context, String key, boolean defValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key,defValue);
    }

    public static void putBoolean(Context context, String key, boolean value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key,value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0; this getter takes no default.
     */
    public static int getInt(Context context,String key){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key,0);
    }
}
