/*
 * Drives the WeChat OAuth token exchange. A caller stores the authorization code with setAuthCode;
 * requestAccessToken then builds the access-token URL from it, shows a loading dialog and starts
 * an AccessTokenTask thread that reports to the caller's Handler. The dialog reference lives on
 * the single instance and is dropped by CancelDismissListener when the dialog closes.
 */
package com.calrevan.personal;

import android.content.Context;
import android.os.Handler;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.view.LoadingProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class WechatAuthManager extends CallbackHolder {
	private static WechatAuthManager instance;
	/**
	 * Static, so it is shared across the process rather than held by the instance; stopProgress
	 * and resetProgress both set it to false.
	 */
	private static boolean inProgress = false;
	/**
	 * Starts empty, and requestAccessToken puts it into the URL as is, so setAuthCode must run
	 * first.
	 */
	private String authCode = "";

	// Reads the response body as UTF-8, joining lines without separators
	static String readResponse(HttpURLConnection connection) throws IOException {
		InputStream inStream = connection.getInputStream();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			return buffer.toString();
		} finally {
			inStream.close();
		}
	}

	private WechatAuthManager() {
		super();
	}

	public static WechatAuthManager getInstance() {
		if (instance == null) {
			instance = new WechatAuthManager();
		}
		return instance;
	}

	public static void startProgress() {
		inProgress = true;
	}

	public static void stopProgress() {
		inProgress = false;
	}

	public static boolean isInProgress() {
		return inProgress;
	}

	public static void resetProgress() {
		inProgress = false;
	}

	private LoadingProgressDialog progressDialog;

	public final void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public final String getAuthCode() {
		return authCode;
	}

	final void clearDialog() {
		progressDialog = null;
	}

	public final void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public final void requestAccessToken(Context context, Handler hander) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token"
				+ "?appid=" + "YOUR_WECHAT_APP_ID" + "&secret="
				+ "YOUR_WECHAT_APP_SECRET" + "&code=" + this.authCode
				+ "&grant_type=authorization_code";
		
		// The dialog cannot be closed by touching outside it; its dismiss listener clears the
		// field, so a dismissDialog call afterwards has no effect.
		progressDialog = new LoadingProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setOnDismissListener(CancelDismissListener.create(this));
		// The network call runs on a new thread; the result comes back only as a Handler message
		// with what 3.
		new Thread(new AccessTokenTask(this, url, hander)).start();
	}

}
