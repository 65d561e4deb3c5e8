package com.calrevan.common.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * ResultCallback.
 * desc   : 结果回调.
 */

public interface ResultCallback extends LoadCallback {
    /**
     * 结果回调
     */
    void onResult(int type, JSONObject obj);
}
