/*
 * Wraps one SharedPreferences file named "MY_RMS_" plus the given name (e.g. "user" opens
 * "MY_RMS_user"), private to the app. Writes use apply(), so readers of the same file see the
 * value at once while the disk write finishes later.
 */
package com.calrevan.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named store of the app's preferences, the same file that {@code common.utils.PrefsStore}
 * opens for that name. Missing keys read as 0, "" and false.
 */
public final class PreferenceStore {

    private final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences("MY_RMS_" + name, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * No matching getter exists here; the stored long is read elsewhere.
     */
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Same write as putBoolean.
     */
    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
