package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by AccountLoginPresenter, which forwards each event unchanged to its view.
 */
public interface AccountLoginCallback {

    void onStart();

    void onResult(int code, JSONObject response);

    void onError(String msg);

    void onFailure(String msg);
}
