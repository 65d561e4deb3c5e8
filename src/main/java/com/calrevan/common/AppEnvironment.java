/*
 * Holds the application-wide Context and channel string in static fields. init sets both and
 * initialises PrefsStore, so it must run before getContext, getChannel or any store use; both
 * fields stay null until then.
 */
package com.calrevan.common;

import android.content.Context;

import com.calrevan.common.utils.PrefsStore;

public final class AppEnvironment {

	private static Context context;

	// ////////////////////
	// getter
	// ////////////////////
	public static Context getContext() {
		return context;
	}

	public static String getChannel() {
		return channel;
	}

	private static String channel;

	public static void init(final Context context, final String channel) {
		AppEnvironment.context = context;
		AppEnvironment.channel = channel;

		PrefsStore.init(context);
	}
}
