package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by SetPasswordPresenter, whose onResult reads the optional _msg field.
 */
public interface MessageCallback {

    void onStart();

    void onResult(int code, JSONObject response);

    void onError(String msg);

    void onFailure(String msg);
}
