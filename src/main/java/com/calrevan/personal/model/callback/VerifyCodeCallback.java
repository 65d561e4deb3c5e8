package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by VerifyCodePresenter. On code 0 it reads the optional surplusNumPrompt from the
 * response.
 */
public interface VerifyCodeCallback {

    void onStart();

    void onResult(int code, JSONObject response);

    void onError(String msg);

    void onFailure(String msg);
}
