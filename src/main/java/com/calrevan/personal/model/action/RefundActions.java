package com.calrevan.personal.model.action;

import android.app.Activity;

/**
 * Values are passed as Strings, and onResult carries a plain message rather than JSON.
 */
public interface RefundActions {

    void onStart();

    void applyRefund(Activity activity, String mobile, String validateCode);

    void showError(String msg);

    void onResult(int code, String msg);
}
