/*
 * Implemented by WithdrawPresenter; onSuccess gets a response holding withDrawRecordVoList, and
 * onComplete ends the view's loading.
 */
package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

public interface WithdrawalListCallback {

    void onStart();

    void onSuccess(JSONObject response);

    void onError(String msg);

    void onComplete();

    void onFailure(String msg);
}
