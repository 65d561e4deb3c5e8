/*
 * Implements each HttpCallback event as a no-op, so a request sent with it reports nothing to the
 * caller.
 */
package com.calrevan.face2face.api;

import eku.framework.http.HttpCallback;

final class EmptyCallbackHandler implements HttpCallback {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
    }

    @Override
    public final void onError(int code, String msg) {
    }
}
