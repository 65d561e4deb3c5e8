package com.calrevan.personal.model.action;

import android.app.Activity;

/**
 * Ids are passed as Strings, and onResult carries a plain message rather than JSON.
 */
public interface RefundActions {

    void onStart();

    void pay(Activity activity, String refundRecordId, String refundWayType);

    void showError(String msg);

    void onResult(int code, String msg);
}
