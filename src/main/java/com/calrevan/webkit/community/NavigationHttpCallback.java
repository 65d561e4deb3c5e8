/*
 * Passes the HTTP client's result on to a NavigationCallback. A success with status 0 is forwarded
 * as loaded data. Any other status is reported as an error using the body's _msg text. Transport
 * errors pass their own message through unchanged.
 */
package com.calrevan.webkit.community;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.webkit.community.controller.NavigationCallback;

import eku.framework.http.HttpCallback;

final class NavigationHttpCallback implements HttpCallback {

    final NavigationCallback callback;

    NavigationHttpCallback(final NavigationCallback callback) {
        this.callback = callback;
    }

    @Override public final void onStart() {

    }

    @Override public final void onFinish() {

    }

    @Override public final <T> void onSuccess(final int statusCode, final T content) {
        // The cast assumes the client delivers a fastjson object; the status check comes only
        // after it.
        final JSONObject data = (JSONObject) content;
        if (statusCode == 0) {
            this.callback.onNavigationLoaded(statusCode, data);
        }
        else {
            this.callback.onNavigationError(data.getString("_msg"));
        }
    }

    @Override public final void onError(final int statusCode, final String msg) {
        this.callback.onNavigationError(msg);
    }
}
