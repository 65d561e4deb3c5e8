package com.calrevan.client.net;

import com.loopj.android.http.RequestParams;

import eku.framework.http.HttpCallback;

/** The older thank-you screen's requests: a form post to the server's path. */
public final class HttpHelper {

    private HttpHelper() {
    }

    public static void request(String path, RequestParams params, HttpCallback callback) {
        ApiClient.post(path, params, callback);
    }
}
