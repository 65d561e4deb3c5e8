/*
 * Serves as the HTTP callback for push read-status reports, and every method is empty, so all
 * responses and errors are ignored.
 */
package com.calrevan.client.ui.push;

import eku.framework.http.HttpCallback;

final class PushReadCallback implements HttpCallback {

    @Override
    public final void onStart() {}

    @Override
    public final <T> void onSuccess(int timestamp,  T body) {}

    @Override
    public final void onError(int statusCode, String message) {}

    @Override
    public final void onFinish() {}
}
