package com.calrevan.client.net;

import android.content.Context;

import com.calrevan.client.EkuApplication;
import com.calrevan.common.utils.NetworkUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

import app.http.HttpManager;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The older screens' requests to the server, sent through the app's HTTP layer
 * ({@link HttpClient2}: the configured server, the session key, the reply envelope). A request is
 * an API path and its form fields; the reply goes to the handler (an {@link HttpCallback}).
 */
public final class ApiClient {

    /** A request whose params hold files goes up as a multipart form, each file under its field name. */
    public static void post(String path, RequestParams params, HttpCallback handler) {
        Map<String, File> files = files(params);
        if (files.isEmpty()) {
            HttpClient2.getInstance().post(EkuApplication.appContext, path, toMap(params), handler);
        } else {
            HttpClient2.getInstance().upload(EkuApplication.appContext, path, files.values().toArray(new File[0]),
                    files.keySet().toArray(new String[0]), toMap(params), handler);
        }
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

    /** The form fields of the params (their files apart), as the library lists them for its form. */
    @SuppressWarnings("unchecked")
    static Map<String, String> toMap(RequestParams params) {
        Map<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        try {
            Method fields = RequestParams.class.getDeclaredMethod("getParamsList");
            fields.setAccessible(true);
            for (NameValuePair pair : (List<NameValuePair>) fields.invoke(params)) {
                map.put(pair.getName(), pair.getValue());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** The files of the params by field name (the library keeps them for its multipart form only). */
    @SuppressWarnings("unchecked")
    static Map<String, File> files(RequestParams params) {
        Map<String, File> files = new LinkedHashMap<>();
        if (params == null) {
            return files;
        }
        try {
            Field wrappers = RequestParams.class.getDeclaredField("fileParams");
            wrappers.setAccessible(true);
            for (Map.Entry<String, RequestParams.FileWrapper> entry
                    : ((Map<String, RequestParams.FileWrapper>) wrappers.get(params)).entrySet()) {
                files.put(entry.getKey(), entry.getValue().file);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
