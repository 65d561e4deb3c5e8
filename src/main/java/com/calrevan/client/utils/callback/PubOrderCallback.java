package com.calrevan.client.utils.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * What the public-order status request tells the older waiting room.
 */
public interface PubOrderCallback {
    /** The request has started. */
    void showLoading();

    /** The public order came back (0 = success: the answer holds type, modifyCount and pubOrderData). */
    void onPubOrderResult(int rescode, JSONObject data);

    /** The request failed with this message. */
    void onRequestFailed(String msg);
}
