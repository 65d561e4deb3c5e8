/*
 * Performs one blocking getSync request per subscription and, when the response code is 0, emits
 * the body bound to the requested class with fastjson.
 */
package eku.framework.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ObjectRequestOnSubscribe implements Observable.OnSubscribe {

    private final HttpClient2 client;

    private final Context context;

    private final String url;

    private final Map<String, String> params;

    private final Class clazz;

    private ObjectRequestOnSubscribe(HttpClient2 client, Context context, String url, Map<String, String> params, Class clazz) {
        this.client = client;
        this.context = context;
        this.url = url;
        this.params = params;
        this.clazz = clazz;
    }

    /**
     * Factory for the raw OnSubscribe that observeObjectWithParams wraps; each new subscription
     * repeats the request.
     */
    public static Observable.OnSubscribe create(HttpClient2 client, Context context, String url, Map<String, String> params, Class clazz) {
        return new ObjectRequestOnSubscribe(client, context, url, params, clazz);
    }

    @Override
    public final void call(Object o) {
        Subscriber<? super Object> subscriber = (Subscriber<? super Object>) o;
        // A subscriber that has already unsubscribed gets no request and no events.
        if (!subscriber.isUnsubscribed()) {
            String json = client.getSync(context, url, params);
            final JSONObject response = JSONObject.parseObject(json);
            int code = response.getIntValue("code");
            String message = response.getString("_msg");
            if (code == 0) {
                // The body is parsed twice: first as a JSONObject to read the code, then into
                // clazz for the emitted value.
                subscriber.onNext(JSONObject.parseObject(json, clazz));
                subscriber.onCompleted();
            } else {
                // Any non-zero code, including a negated HTTP status from getSync, ends the stream
                // with HttpErrorThrowable.
                subscriber.onError(new HttpErrorThrowable(message, code));
            }
        }
    }
}
