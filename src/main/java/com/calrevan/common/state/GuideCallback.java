/*
 * Guide confirmation events, with or without an attached JSON payload.
 */
package com.calrevan.common.state;

import com.alibaba.fastjson.JSONObject;

/**
 * 处理引导的事件
 */

public interface GuideCallback {
    void onConfirm();
    void onConfirmWithData(JSONObject obj);
}
