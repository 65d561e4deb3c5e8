package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Implemented by CancelAppealPresenter; the onError text is shown to the user unchanged.
 */
public interface CancelAppealCallback {
    void onResult(int resultCode, JSONObject body);

    void onError(String msg);

    void onRequestStart();
}
