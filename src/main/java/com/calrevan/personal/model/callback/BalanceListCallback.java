/*
 * Implemented by BalanceListPresenter; onSuccess gets the raw response holding the page object and
 * the balance.
 */
package com.calrevan.personal.model.callback;

import com.alibaba.fastjson.JSONObject;

public interface BalanceListCallback {

    void onStart();

    void onSuccess(JSONObject response);

    void onError(String msg);

    void onFailure(String msg);
}
