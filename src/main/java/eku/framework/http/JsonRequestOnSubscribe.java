/*
 * Performs one blocking getSync request per subscription and emits the parsed JSONObject to the
 * subscriber.
 */
package eku.framework.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class JsonRequestOnSubscribe implements Observable.OnSubscribe {

    final HttpClient2 client;

    final Context context;

    final String url;

    final Map<String, String> params;

    JsonRequestOnSubscribe(HttpClient2 client, Context context, String url, Map<String, String> params) {
        this.client = client;
        this.context = context;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void call(Object o) {
        final Subscriber<? super JSONObject> subscriber = (Subscriber<? super JSONObject>) o;
        final String json = client.getSync(context, url, params);
        final JSONObject response = JSONObject.parseObject(json);
        int code = response.getIntValue("code");
        String message = response.getString("_msg");
        // Code 0 emits the response and then completes. Otherwise the error carries _msg and the
        // code, so getSync's {"code":-404} for a 404 status errors with code -404 and a null
        // message.
        if (code == 0) {
            subscriber.onNext(response);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new HttpErrorThrowable(message, code));
        }
    }
}
