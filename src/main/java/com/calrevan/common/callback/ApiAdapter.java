/*
 * Gives every ApiCallback method an empty body, so subclasses override only the request events
 * they need.
 */
package com.calrevan.common.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * ApiAdapter.
 * desc   : 接口请求回调适配器.
 */

public abstract class ApiAdapter implements ApiCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onData(JSONObject data) {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onFinish() {
    }
}
