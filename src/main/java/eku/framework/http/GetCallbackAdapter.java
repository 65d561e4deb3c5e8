/*
 * Relays the HTTP manager's text callbacks for HttpClient2.get to an optional HttpCallback, doing
 * nothing at each step when none was given. On success, parseResponse runs first, updating the
 * client's token and time offset and giving the code; the body is then parsed again as the data
 * object. Malformed JSON or a transport failure reaches onError through handleError's codes.
 */
package eku.framework.http;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import app.http.TextCallback;

final class GetCallbackAdapter implements TextCallback {

    final HttpClient2 client;
    final HttpCallback callback;

    GetCallbackAdapter(final HttpClient2 client, final HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        if (callback != null)
            callback.onStart();
    }

    @Override
    public final void onSuccess(String json) {
        if (callback != null) {
            try {
                callback.onSuccess( client.parseResponse(json), JSONObject.parseObject(json));
            } catch (JSONException e) {
                HttpClient2.handleError(e, callback);
            }
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        if (callback != null)
            HttpClient2.handleError(t, callback);
    }

    @Override
    public final void onFinish() {
        if (callback != null)
            callback.onFinish();
    }
}
