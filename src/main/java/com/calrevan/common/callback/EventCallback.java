package com.calrevan.common.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * EventCallback.
 * desc   : 事件类型回调.
 */

public interface EventCallback extends ResultCallback {
    /**
     * 过程
     */
    void onProgress(int type, JSONObject obj);

    /**
     * 消息
     */
    void onMessage(String msg);

    /**
     * 成功
     */
    void onSuccess(int type, JSONObject obj);

    /**
     * 失败
     */
    void onFailure(int type, JSONObject obj);

    /**
     * 取消
     */
    void onCancel(int type, JSONObject obj);
}
