/*
 * Wraps a named SharedPreferences file chosen by useStore, with typed getters that return 0, "",
 * false or 0 for missing keys. init must run before useStore, and useStore before any getter or
 * setter, since both the context and the prefs field start null. getInstance creates a new object
 * on every call, so a chosen store applies only to the chain that selected it, as in
 * getInstance().useStore("x").getString("k").
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

	private SharedPreferences prefs;

	private static PrefsStore instance = null;
	private static Context appContext;

	public static void init(Context context) {
		appContext = context;
	}

	public static PrefsStore getInstance() {
		instance = new PrefsStore();
		return instance;
	}

	/**
	 * Get the SharedPreferences.
	 * @param name The name of the SharedPreferences.
	 * @return The instance of PrefsStore what you get store
	 */
	public final PrefsStore useStore(String name) {
		// The store name is prefixed, so "httpLibrary" opens the file "MY_RMS_httpLibrary".
		this.prefs = appContext.getSharedPreferences("MY_RMS_" + name, Context.MODE_PRIVATE);
		return this;
	}

    public final void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

	public final void putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public final int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public final void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public final String getString(String key) {
		return prefs.getString(key, "");
	}

	public final void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public final void putLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public final long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	/**
	 * Same as getLong, except that a missing key reads as 1.
	 */
	public final long getLongOrOne(String key) {
		return prefs.getLong(key, 1);
	}

	public final boolean contains(String key) {
		return prefs.contains(key);
	}
}
