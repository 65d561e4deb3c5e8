/*
 * Every HttpCallback method has an empty body. A request sent with this callback has its reply and
 * its errors discarded.
 */
package com.calrevan.face2face.api;

import eku.framework.http.HttpCallback;

final class NoOpCallback implements HttpCallback {

    @Override
    public final void onStart() {}

    @Override
    public final void onFinish() {}

    @Override
    public final <T> void onSuccess(int code, T json) {}

    @Override
    public final void onError(int code, String msg) {}
}
