/*
 * Feeds the my orders response into a RecordCallback, routing result type 0 to success and other
 * types to failure using the reply's _msg field.
 */
package com.calrevan.prediagnosis;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.callback.RecordCallback;
import eku.framework.http.HttpCallback;

final class MyOrdersCallback implements HttpCallback {

    final RecordCallback target;

    MyOrdersCallback(RecordCallback target) {
        this.target = target;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {
        // The target's start notification is sent when the request finishes; onStart above does
        // nothing.
        target.onStart();
    }

    @Override
    public final <T> void onSuccess(int type, T data) {
        JSONObject object = (JSONObject) data;
        // For a non-zero type, a reply without _msg makes fastjson's getString return null, which
        // is then passed to onFail.
        if (type == 0) {
            target.onSuccess(object);
        } else {
            target.onFail(object.getString("_msg"));
        }
    }

    @Override
    public final void onError(int type, String message) {
        target.onError(message);
    }

}
