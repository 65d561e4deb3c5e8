/*
 * Posts an appointment check for a did, and CheckAppointCallback reports the reply to the callback
 * held by this object. getInstance builds a new checker on every call and stores it in the static
 * field, so each caller gets its own callback slot. clear empties both callback fields.
 */
package com.calrevan.face2face.action;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;

import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/** Describe : 检查预约 */
public final class AppointmentChecker extends CallbackHolder {
	private AppointmentCallback callback2;
	private static AppointmentChecker instance;

	private AppointmentChecker() {
	}

	public interface AppointmentCallback extends GuideCallback {
	}

	public static AppointmentChecker getInstance() {
		return instance = new AppointmentChecker();
	}

	public final void checkAppointment(Context context, int did) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("did", String.valueOf(did));
		HttpClient2.getInstance().post(context,
				"/order/check_appoint.json", params, new CheckAppointCallback(this));
	}

	public final void clear() {
		callback2 = null;
		callback = null;
	}
}
