package com.calrevan.client.http;

import com.calrevan.client.net.ApiClient;
import com.loopj.android.http.RequestParams;

/**
 * The medicine requests' name for {@link ApiClient}: the same post of an API path and its form
 * fields to the configured server.
 */
public final class RequestClient {

    private RequestClient() {
    }

    public static void request(String path, RequestParams params, RequestCallback callback) {
        ApiClient.request(path, params, callback);
    }
}
