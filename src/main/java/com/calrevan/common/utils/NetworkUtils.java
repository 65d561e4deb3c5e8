/*
 * Network helpers built on the application context from AppEnvironment: a coarse connection type,
 * a reachability check, and buildUrl, which appends a fixed set of client query parameters to a
 * request URL. buildUrl reads the app version and user id from AppSettings and "k" from the
 * "httpLibrary" PrefsStore store, so PrefsStore.init must have run first. The stripped channel
 * name is kept in a static field after the first call.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;

public final class NetworkUtils {

    private static String channel;

    /**
     * 获取当前网络类型
     */
    public static int getNetworkType() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) AppEnvironment.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileConnected = false;
        try {
            // Wrapped because getNetworkInfo can return null, for example on a device without a
            // mobile radio; any error leaves mobileConnected false.
            mobileConnected = mConnectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        } catch (Exception e) {
        }
        NetworkInfo wifiInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        // Returns 2 when Wi-Fi is connected or connecting and 1 in every other case, including no
        // connection at all.
        if (wifiConnected) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 给请求的路径添加参数
     */
    public static String buildUrl(String url) {
        // A null or empty URL becomes "", so the result is just the query string starting with
        // "?".
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        Log.i("TAG", "====url==len==>" + url.length());
        boolean isSetParameters = false;
        // check if need add '&' or '?'
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url);
        char[] urlArray = url.toCharArray();
        // Any '?' in the URL means a query already exists, so the parameters are then joined with
        // '&' instead.
        for (char urlChar : urlArray) {
            if (urlChar == '?') {
                isSetParameters = true;
                break;
            }
        }
        if (TextUtils.isEmpty(channel)) {
            // Falls back to "channel_99" and strips the "channel_" prefix, so "channel_99" becomes
            // "99".
            channel = ChannelUtils.getChannel(AppEnvironment.getContext(), "channel_99").replace("channel_", "");
        }
        // udid carries AppEnvironment.getChannel() while _c carries the stripped channel. Both
        // branches build the same parameters and differ only in the first separator.
        if(isSetParameters) {
            urlBuilder.append("&udid=").append(AppEnvironment.getChannel()).append("&v=")
                    .append(AppSettings.getInstance().getAppVersion()).append("&t=10&k=")
                    .append(PrefsStore.getInstance().useStore("httpLibrary").getString("k")).append("&_c=")
                    .append(channel).append("&sdk=").append(Build.VERSION.SDK_INT).append("&uid=")
                    .append(AppSettings.getInstance().getUserId());
        }else {
            urlBuilder.append("?udid=").append(AppEnvironment.getChannel()).append("&v=")
                    .append(AppSettings.getInstance().getAppVersion()).append("&t=10&k=")
                    .append(PrefsStore.getInstance().useStore("httpLibrary").getString("k")).append("&_c=")
                    .append(channel).append("&sdk=").append(Build.VERSION.SDK_INT).append("&uid=")
                    .append(AppSettings.getInstance().getUserId());
        }
        return urlBuilder.toString();
    }

    /**
     * 检查当前网络是否可用
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) AppEnvironment.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // Requires both isConnected and the CONNECTED state. A missing service, no
                    // active network or any exception gives false.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
