package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.action.ReportActions;
import com.calrevan.personal.model.callback.TransferCallback;
import com.calrevan.personal.model.callback2.JsonDataCallback;

@SuppressWarnings("all")
public final class ReportPresenter implements TransferCallback, ReportActions {

    private JsonDataCallback view;

    public ReportPresenter(JsonDataCallback view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.onStart5();
    }

    @Override
    public void report(Context context, String sourceType, String regionId, String channelUrl) {
        AccountApi.login(context, sourceType, regionId, channelUrl, this);
    }

    @Override
    public void onError(String msg) {
        view.onFailure2(msg);
    }

    @Override
    public void onResult(int code, JSONObject response) {
        view.onResponse(code, response);
    }

    @Override
    public void onFailure(String msg) {
        view.onSuccess4(msg);
    }
}
