/*
 * Loads one trade or refund detail and shows it on a DetailCallback view. Both load methods pass
 * this object to AccountApi, so each response goes through the same onResult and is parsed into
 * FindDetailResp. Every view call is guarded by a null check, so after release responses still
 * arriving only show toasts.
 */
package com.calrevan.personal.model.action.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.personal.AccountApi;
import com.calrevan.personal.bean.FindDetailResp;
import com.calrevan.personal.model.action.OrderActions;
import com.calrevan.personal.model.callback.FindDetailCallback;
import com.calrevan.personal.model.callback2.DetailCallback;

@SuppressWarnings("all")
public final class FindDetailPresenter implements FindDetailCallback, OrderActions {

    private DetailCallback view;

    public FindDetailPresenter(DetailCallback view) {
        this.view = view;
    }

    @Override
    public void loadDetail(Context context, long tradeRecordId) {
        AccountApi.findRmbTradeRecord(context, tradeRecordId, this);
    }

    @Override
    public void loadDetailPage(Context context, long refundRecordId, int payType) {
        AccountApi.findRefundOrderDetail(context, refundRecordId, payType, this);
    }

    @Override
    public void onStart() {
        if (view != null) view.showLoading();
    }

    @Override
    public void onResult(int code, JSONObject response) {
        switch (code) {
            case 0:
                // Loading is hidden before parsing, so the spinner is gone even if parsing fails.
                if (view != null) view.hideLoading();

                // The response is written back to a JSON string and read into FindDetailResp; an
                // exception here is not caught in this method.
                FindDetailResp findDetailResp = JSON.parseObject(response.toJSONString(), FindDetailResp.class);

                if (view != null) view.showDetail(findDetailResp);
                break;
            default:
                // The toast is shown even after release, since only the view calls are guarded.
                ToastUtils.showToast(MessageUtils.getMsg(response));
                if (view != null) view.showError();
                break;
        }
    }

    @Override
    public void onComplete() {
        if (view != null) view.showError();
    }

    @Override
    public void release() {
        // Later callbacks see a null view and skip their view calls.
        view = null;
    }
}
