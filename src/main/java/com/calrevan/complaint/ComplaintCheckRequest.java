/*
 * Posts a complaint check to /complaint/check.json and relays each HTTP lifecycle event to a
 * ComplaintCallback: start, finish, success with the response as a fastjson JSONObject, and error
 * with only its message.
 */
package com.calrevan.complaint;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.complaint.callback.ComplaintCallback;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class ComplaintCheckRequest {

	public static void checkComplaint(final Context context, long businessId, int businessType, int evaluateLevel, final ComplaintCallback callback) {
		Map<String, String> bizParams = new HashMap<String, String>();
		// All three numbers are sent as decimal strings, and evaluateLevel goes under the key
		// type; for example businessId 42 is sent as "42".
		bizParams.put("businessId", String.valueOf(businessId));
		bizParams.put("type", String.valueOf(evaluateLevel));
		bizParams.put("businessType", String.valueOf(businessType));

		HttpClient2.getInstance().post(context, "/complaint/check.json", bizParams, new HttpCallback() {
			@Override public void onStart() {
				callback.onStart();
			}

			@Override public void onFinish() {
				callback.onFinish();
			}

			@Override public <T> void onSuccess(int requestCode, T t) {
				// The unchecked cast relies on HttpClient2 delivering a JSONObject; any other
				// result type throws ClassCastException here.
				callback.onResult(requestCode, (JSONObject) t);
			}

			@Override public void onError(int requestCode, String error) {
				// The request code is dropped, so the callback cannot tell failed requests apart
				// by code.
				callback.onError(error);
			}
		});
	}
}
