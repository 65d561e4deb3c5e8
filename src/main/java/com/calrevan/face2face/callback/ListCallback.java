/*
 * ListPresenter implements these for doctor search pages and name suggestions, each with its own
 * error hook.
 */
package com.calrevan.face2face.callback;

import com.alibaba.fastjson.JSONObject;

public interface ListCallback {

    void onFinish();

    void onResult(JSONObject body);

    void onError(String msg);

    void onNamesResult(JSONObject body);

    void onNamesError(String msg);

}
