/*
 * Adds two hooks to ResultCallback: an order response with its result code, and an order failure
 * text.
 */
package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.callback.ResultCallback;

public interface ErrorCallback extends ResultCallback {

    void handleOrderResponse(int resultCode, JSONObject body);

    void onOrderFailed(String msg);

}
