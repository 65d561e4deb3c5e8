/*
 * Sends a form-encoded POST to the given URL and turns the reply into an UploadResult. The data
 * field holds the gzip-compressed content, and further fields carry the app version, channel,
 * device udid, an optional stored k value, network type, OS release and client time. An HTTP 200
 * reply counts as success. Other codes, and any exception wrapped as JSON under err, count as
 * failure. Each call creates its own client and shuts down its connection manager in finally.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.ChannelUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import app.result.UploadResult;

/**
 * 日志上传工具
 */
public final class HttpUploader {
	/**
	 * Channel suffix from the last postData call that got this far, overwritten on each call.
	 */
	public static String channel;

	public static UploadResult postData(String urlString, String content) {
		Log.d("ums", urlString);
		UploadResult back = new UploadResult();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(urlString);
		post.setHeader("Connection", "Keep-Alive");
		post.addHeader("Accept-Encoding", "gzip");
		try {
			Log.d("postdata", "content=" + content);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Null or empty content skips compression and is sent unchanged.
			if (null != content && content.length() != 0) {
				// 压缩
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(output);
				gzip.write(content.getBytes());
				// Closing writes the gzip trailer, so output must not be read before this call or
				// the stream would be incomplete.
				gzip.close();
				// ISO-8859-1 maps each byte to exactly one char from 0 to 255, so no compressed
				// byte is lost when turned into a string.
				content = output.toString("ISO-8859-1"); // 压缩后的数据
			}

			params.add(new BasicNameValuePair("data", content));
			params.add(new BasicNameValuePair("t", "10"));
			params.add(new BasicNameValuePair("v", String.valueOf(AppSettings
					.getInstance().getAppVersion())));
			// For example, if getChannel returns "channel_12", _c becomes "12"; replace removes
			// every occurrence of "channel_".
			channel = ChannelUtils.getChannel(AppEnvironment.getContext(),
					"channel_99").replace("channel_", "");
			params.add(new BasicNameValuePair("_c", channel));
			String udid = AppSettings.getDeviceUdid();
			params.add(new BasicNameValuePair("udid", udid));

			// k is sent only when the stored value is non-empty; it is read twice from the same
			// store.
			if (!StringUtils.isEmpty(PrefsStore.getInstance()
					.useStore("httpLibrary").getString("k"))) {
				params.add(new BasicNameValuePair("k", PrefsStore
						.getInstance().useStore("httpLibrary").getString("k")));

			}
			params.add(new BasicNameValuePair("_n", String
					.valueOf(getNetworkType())));
			params.add(new BasicNameValuePair("_sdk", String
					.valueOf(Build.VERSION.RELEASE)));
			params.add(new BasicNameValuePair("_ct", String.valueOf(System
					.currentTimeMillis())));
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			StatusLine status = response.getStatusLine();
			int responseCode = status.getStatusCode();
			Log.d("ums", String.valueOf(responseCode));
			String responseConent = EntityUtils.toString(response.getEntity());
			// The one-argument URLDecoder.decode uses the platform default charset.
			String decodeStr = URLDecoder.decode(responseConent);
			// Only 200 is success; both branches still return the decoded body as the message.
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
				back.setSuccess(true);
				back.setMessage(decodeStr);
				break;
			default:
				Log.e("error", responseCode + decodeStr);
				back.setSuccess(false);
				back.setMessage(decodeStr);
				break;
			}
		} catch (Exception e) {
			JSONObject object = new JSONObject();
			try {
				// The message becomes a JSON string such as {"err":"java.io.IOException: ..."}.
				object.put("err", e.toString());
				String errStr = object.toString();
				back.setSuccess(false);
				back.setMessage(errStr);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} finally {
			// Runs on success, HTTP error and exception alike, releasing this call's connections.
			client.getConnectionManager().shutdown();
		}
		Log.d("UMSAGENT", back.getMessage());
		return back;
	}

	// 2 for wifi, otherwise 1
	private static int getNetworkType() {
		ConnectivityManager connectivityManager = null;
		boolean net3g = false;
		boolean netWifi = false;

		connectivityManager = (ConnectivityManager) AppEnvironment.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			net3g = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		} catch (Exception e) {
		}

		// A missing wifi network info counts as not connected.
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		netWifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();

		// With wifi connected or connecting the result is 2; mobile-only and no connection both
		// give 1.
		return netWifi ? 2 : 1;

	}
}
