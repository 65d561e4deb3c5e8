/*
 * Ignores all four HttpCallback events; FaceToFaceApi.sendOrderRequest uses it for order requests
 * whose outcome goes unreported.
 */
package com.calrevan.face2face.api;

import eku.framework.http.HttpCallback;

final class EmptyHandler implements HttpCallback {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final <T> void onSuccess(int statusCode, T data) {
    }

    @Override
    public final void onError(int code, String msg) {
    }
}
