package com.calrevan.common.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * ApiCallback.
 * desc   : 接口请求Callback.
 */

public interface ApiCallback {

    /**
     * 开始接口请求
     */
    void onStart();

    /**
     * 接口数据返回
     */
    void onData(JSONObject data);

    /**
     * 接口失败
     */
    void onError(String msg);

    /**
     * 结束接口请求
     */
    void onFinish();
}
