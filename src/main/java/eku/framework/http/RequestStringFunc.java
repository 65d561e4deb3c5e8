/*
 * Rx map function that runs a blocking getSync for a fixed URL, without caller parameters, and
 * returns the raw body.
 */
package eku.framework.http;

import android.content.Context;

import java.util.Map;

final class RequestStringFunc implements rx.functions.Func1 {

    private final HttpClient2 client;

    private final Context context;

    private final String url;

    private final Map<String, String> params;

    private RequestStringFunc(HttpClient2 client, Context context, String url) {
        this.client = client;
        this.context = context;
        this.url = url;
        this.params = null;
    }

    public static rx.functions.Func1 create(HttpClient2 client, Context context, String url) {
        return new RequestStringFunc(client, context, url);
    }

    /**
     * Ignores its input. Failures come back as getSync's error text instead of as Rx errors.
     */
    @Override
    public final Object call(Object ignored) {
        return client.getSync(context, url, params);
    }
}
