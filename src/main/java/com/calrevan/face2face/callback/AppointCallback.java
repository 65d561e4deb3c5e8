/*
 * Hooks an appointment request reports through; AppointPresenter implements them to update a
 * StateView.
 */
package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

public interface AppointCallback {

    void onStart();

    void onResult(int resultCode, JSONObject body);

    void onError(String msg);

    void onFinish();

    void onConnectError(String msg);

    void onRefresh();
}
