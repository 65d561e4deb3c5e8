/*
 * Posts a doctor id to the appointment-check endpoint, and AppointCallback hands the JSON reply to
 * the callback inherited from CallbackHolder. Set that callback before calling checkAppoint.
 * clearListener drops the callback, so a reply still in flight reaches no one.
 */
package com.calrevan.prediagnosis.api;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

public final class AppointChecker extends CallbackHolder {

	private static AppointChecker	instance;

	private AppointListener	                                listener;

	private AppointChecker() {}

	public static AppointChecker getInstance() {
		instance = new AppointChecker();

		return instance;
	}

	public final void checkAppoint(Context context, int did) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("did", String.valueOf(did));
		HttpClient2.getInstance().post(
				context,
				"/order/check_appoint.json",
				params,
				new AppointCallback(AppointChecker.this));
	}
	
	public final void clearListener() {
		listener = null;
		callback = null;
	}
	
	public interface AppointListener extends GuideCallback {}
}
