package com.calrevan.client.net;

import android.content.Context;

import com.calrevan.client.EkuApplication;
import com.calrevan.common.utils.NetworkUtils;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.http.HttpManager;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The older screens' requests to the server, sent through the app's HTTP layer
 * ({@link HttpClient2}: the configured server, the session key, the reply envelope). A request is
 * an API path and its form fields; the reply goes to the handler (an {@link HttpCallback}).
 */
public final class ApiClient {

    public static void post(String path, RequestParams params, HttpCallback handler) {
        HttpClient2.getInstance().post(EkuApplication.appContext, path, toMap(params), handler);
    }

    public static void request(String path, RequestParams params, HttpCallback handler) {
        post(path, params, handler);
    }

    /** The server takes every API call as a form post (the app's layer posts its gets too). */
    public static void get(String path, RequestParams params, HttpCallback handler) {
        post(path, params, handler);
    }

    /** Stops the requests started for this screen. */
    public static void cancelRequests(Context context) {
        HttpManager.cancelRequests(context);
    }

    public static void unregister(Context context) {
        cancelRequests(context);
    }

    /** Whether the device is connected (the app's own check). */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable();
    }

    /** The connection the app is on: 2 on wifi, 1 otherwise. */
    public static int getNetworkType() {
        return NetworkUtils.getNetworkType();
    }

    /** The connection the app logs on to the server through: 2 on wifi, 1 otherwise. */
    public static int getLoginType() {
        return getNetworkType();
    }

    /** The form fields of the params, as the library encodes them. */
    static Map<String, String> toMap(RequestParams params) {
        Map<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            params.getEntity(null).writeTo(out);
            for (String pair : out.toString("UTF-8").split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
