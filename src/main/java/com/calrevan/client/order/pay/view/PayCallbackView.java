package com.calrevan.client.order.pay.view;

/**
 * The pay screen as PayManager and the pay channels see it: the order request, the hand-over to
 * the payment app and its result, then the check of the order's pay status with the server.
 */
public interface PayCallbackView {

    /** The channel's order request has been sent. */
    void onPayStarted();

    /** The payment app is about to be opened. */
    void showLoading();

    void onPaySuccess();

    void onPayCancel();

    void onPayFailed(int code, String msg);

    void onQueryStart();

    /** The server reports the order paid. */
    void onQuerySuccess();

    /** The server has no payment yet. */
    void onQueryPending();

    void onQueryFailed(int code, String msg);

    void onQueryError();
}
