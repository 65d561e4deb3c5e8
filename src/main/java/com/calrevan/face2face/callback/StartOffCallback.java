package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by StartOffPresenter to report a start-off request to a StartOffView.
 */
public interface StartOffCallback {

    void onResult(int resultCode, JSONObject body);

    void onError(String msg);

    void onRequestStart();
}
