/*
 * Five request-lifecycle hooks; onError and onFailure each carry a message string.
 */
package com.calrevan.personal.model.callback;

public interface AccountCallback {

    void onStart();

    void onError(String msg);

    void onComplete();

    void onFailure(String msg);

    void onFinish();
}
