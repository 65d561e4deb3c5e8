package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * onResultAt also carries the spyQrCodeId, which reaches the view only on code 0.
 */
public interface QrCodeCallback {

    void onStart();

    void onResultAt(int code, JSONObject response, long spyQrCodeId);

    void onError(String msg);

    void onComplete();
}
