/*
 * Rx map function that runs a blocking getSync for a fixed URL and binds the response body into a
 * given class.
 */
package eku.framework.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class RequestObjectFunc implements rx.functions.Func1 {

    private final HttpClient2 client;

    private final Context context;

    private final String url;

    /**
     * Always null, so only the common parameters, the token and the timestamp are sent.
     */
    private final Map<String, String> params;

    private final Class clazz;

    private RequestObjectFunc(HttpClient2 client, Context context, String url, Class clazz) {
        this.client = client;
        this.context = context;
        this.url = url;
        this.params = null;
        this.clazz = clazz;
    }

    public static rx.functions.Func1 create(HttpClient2 client, Context context, String url, Class clazz) {
        return new RequestObjectFunc(client, context, url, clazz);
    }

    /**
     * Ignores its input. A status error yields {"code":-N}, which is still bound into clazz rather
     * than raised.
     */
    @Override
    public final Object call(Object ignored) {
        return JSONObject.parseObject(client.getSync(context, url, params), clazz);
    }
}
