package com.calrevan.prediagnosis.home.view;

import com.alibaba.fastjson.JSONObject;

/**
 * Screen contract of the waiting room's order request.
 */
public interface WaitingRoomView {
    void showLoading();

    void showError(String message);

    void onResult(int code, JSONObject data);
}
