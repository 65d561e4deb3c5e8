/*
 * Implemented by FindDetailPresenter; onResult treats code 0 as success.
 */
package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

public interface FindDetailCallback {

    void onStart();

    void onResult(int code, JSONObject response);

    void onComplete();
}
