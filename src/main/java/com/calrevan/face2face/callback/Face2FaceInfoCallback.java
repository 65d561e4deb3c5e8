package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Replies of the face-to-face info requests: info, launch, refuse and schedules each arrive
 * through their own hook; showEmpty covers a request that failed with nothing to show.
 */
public interface Face2FaceInfoCallback {
    void showLoading();

    void onLaunchResult(int resultCode, JSONObject body);

    void onInfoResult(int resultCode, JSONObject body);

    void hideLoading();

    void showEmpty();

    void onScheduleResult(JSONObject body);

    void onMessageResult(int resultCode, JSONObject body);
}
