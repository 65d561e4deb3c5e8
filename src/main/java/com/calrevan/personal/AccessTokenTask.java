/*
 * Fetches a token reply on a background thread. It GETs the URL built by
 * WechatAuthManager.requestAccessToken, reads the body with WechatAuthManager.readResponse, and
 * hands the parsed JSON to the Handler's thread as a message with what 3.
 */
package com.calrevan.personal;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

final class AccessTokenTask implements Runnable {

	final WechatAuthManager manager;
	final String url;
	final Handler handler;

	AccessTokenTask(WechatAuthManager manager, String url, Handler handler) {
		this.manager = manager;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setDoOutput(false);
			conn.setDoInput(true);
			conn.setConnectTimeout(5 * 1000);
			try {
				conn.connect();
				// Only status 200 sends a message; other codes, and any exception caught below,
				// send nothing to the handler.
				if (conn.getResponseCode() == 200) {
					JSONObject json = JSONObject.parseObject(WechatAuthManager.readResponse(conn));
					Message msg = handler.obtainMessage();
					msg.what = 3;
					msg.obj = json;
					handler.sendMessage(msg);
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			
		}
	}

}
