/*
 * Sends a withdrawal amount for validation and passes the returned withdrawal records to a list
 * view. withdraw calls AccountApi.validateWithdrawMoney with this object as callback, and the
 * callbacks forward the request's start, failure and finish to the view. The view is never cleared
 * and the calls do not check it for null, so it must outlive the request.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.model.WithdrawalEntity;
import com.calrevan.personal.model.action.WithdrawActions;
import com.calrevan.personal.model.callback.WithdrawalListCallback;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class WithdrawPresenter implements WithdrawalListCallback, WithdrawActions {

    /**
     * Fully qualified because the class also implements callback.WithdrawalListCallback, which has
     * the same simple name.
     */
    private com.calrevan.personal.model.callback2.WithdrawalListCallback view;

    public WithdrawPresenter(com.calrevan.personal.model.callback2.WithdrawalListCallback view) {
        this.view = view;
    }

    @Override
    public void withdraw(Context context, double withDrawMoney) {
        AccountApi.validateWithdrawMoney(context, withDrawMoney, this);
    }

    @Override
    public void onStart() {
        view.onRequestStart();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // When the key is missing, parsing throws or the parse gives null, result stays null and
        // onLoaded is not called; the view then gets only onFinish from onComplete.
        ArrayList<WithdrawalEntity> result = null;
        try {
            result = (ArrayList<WithdrawalEntity>) JSON.parseArray(
                    response.getString("withDrawRecordVoList"), WithdrawalEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) view.onLoaded(result);
    }

    @Override
    public void onError(String msg) {
        view.onFailure(msg);
    }

    @Override
    public void onComplete() {
        view.onFinish();
    }

    @Override
    public void onFailure(String msg) {
        view.onFailure(msg);
    }
}
