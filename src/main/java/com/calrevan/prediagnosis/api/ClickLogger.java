/*
 * Reports a user's button click to the server as fire-and-forget. The request has no callback, so
 * its result is never seen.
 */
package com.calrevan.prediagnosis.api;

import android.content.Context;

import com.calrevan.prediagnosis.home.bean.UserClickLog;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

/**
 * 点击记录上报
 */
public class ClickLogger {

	private static ClickLogger	instance	= null;

	private ClickLogger() {}

	public static ClickLogger getInstance() {
		if (instance == null) {
			synchronized (ClickLogger.class) {
				if (instance == null) {
					instance = new ClickLogger();
				}
			}
		}

		return instance;
	}

	/**
	 * Static, so it needs no instance. buttonNo is always sent and the two price ids only when
	 * positive; e.g. priceConfigId 0 is left out.
	 */
	public static void reportClick(Context context, UserClickLog t) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("buttonNo", String.valueOf(t.buttonNo));

		if (t.priceConfigId > 0) {
			params.put("priceConfigId", String.valueOf(t.priceConfigId));
		}

		if (t.timePriceConfigId > 0) {
			params.put("timePriceConfigId", String.valueOf(t.timePriceConfigId));
		}

		HttpClient2.getInstance().post(
				context,
				"/app/click.json",
				params,
				null);
	}

}
