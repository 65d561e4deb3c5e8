package com.calrevan.client.utils.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * What an older order request tells its screen. A screen overrides the answers its requests give;
 * the others do nothing.
 */
public interface OrderResultCallback {
    /** A request has started. */
    void showLoading();

    /** The pay information of an order came back (operation 0 = success). */
    default void handlePayResult(int operation, JSONObject data) {
    }

    /** An order came back (result 0 = success, otherwise the answer holds the message). */
    default void onOrderResult(int result, JSONObject obj) {
    }

    /** The pay information of an order came back on the talk list. */
    default void onPayInfoResult(int result, JSONObject obj) {
    }

    /** The request found nothing. */
    default void onEmptyResult(int operation, JSONObject data) {
    }

    /** The request failed with this message. */
    default void showError(String message) {
    }

    /** The request failed with this message. */
    default void onLoadFailed(String error) {
    }
}
