package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by PhoneLoginPresenter. onError and onFailure carry only a text message.
 */
public interface PhoneLoginCallback {

    void onStart();

    void onResult(int code, JSONObject response);

    void onError(String msg);

    void onFailure(String msg);
}
