/*
 * Pages through a patient's finished consultation orders and shows them on a HistoryListCallback.
 * enterWaitingRoom resets to page 1 and fetches. exitWaitingRoom fetches the stored page only
 * while the previous response reported more pages; otherwise it calls the view's onRefresh.
 * onSuccess records hasNext, shows the parsed orders with their page number, saves reminder order
 * ids on the first load for this user, and only then advances the page. leaveWaitingRoom clears
 * the view so later results are not shown.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.callback.ReferralCallback;
import com.calrevan.prediagnosis.home.presenter.WaitingRoomCallback;
import com.calrevan.prediagnosis.home.view.HistoryListCallback;

import java.util.ArrayList;

/**
 * 患者的历史咨询
 */
public final class HistoryCustomerPresenter implements ReferralCallback, WaitingRoomCallback {

    private PrefsStore prefsStore;
    
    private HistoryListCallback view;
    
    /**
     * The next page to request. It is incremented after the orders are shown, so showHistoryOrders
     * receives the number of the page just loaded, for example 1 on the first response.
     */
    private int page = 0;
    
    private boolean hasNext;
    
    public HistoryCustomerPresenter(HistoryListCallback listener){
    	view = listener;
    	prefsStore = PrefsStore.getInstance().useStore("msg_remind" + AppSettings.getInstance().getUserId());
    }
    
    @Override
    public final void enterWaitingRoom(Context context) {
    	page = 1;
        // The last argument stays true until a successful response has written the
        // is_first_historical_customer key.
        PrediagnosisApi.fetchCustomerEndList(context,page, !prefsStore.contains("is_first_historical_customer"),this);
    }

    @Override
     public final void exitWaitingRoom(Context context) {
        if (hasNext) {
            PrediagnosisApi.fetchCustomerEndList(context,page, !prefsStore.contains("is_first_historical_customer"),this);
        } else {
        	if(view != null){
        		view.onRefresh();
        	}
        }
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) {
    	hasNext = jsonObject.getJSONObject("page").getBoolean("hasNext");
    	ArrayList<DiagnoseInfo> orders = null;
        try {
            String strOrderResult = jsonObject.getJSONObject("page").getString("result");
            // If parsing throws, the failure is only logged and the view receives null orders.
            orders = (ArrayList<DiagnoseInfo>) JSON.parseArray(strOrderResult,DiagnoseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(view != null){
        	view.showHistoryOrders(orders, hasNext,page);
        }

        if(!prefsStore.contains("is_first_historical_customer")){
        	prefsStore.putBoolean("is_first_historical_customer",false);
            MsgRemindHelper.saveOrderIds((ArrayList<Long>) JSON.parseArray(jsonObject.getString("orderIds"), Long.class), "historical_customer_item");
        }

        if (hasNext) {
            page++;
        }
    }

    @Override
    public final void onStart() {
        if(view != null){
        	view.showLoading();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        if(view != null){
        	view.showMessage(errorMessage);
        }
    }

    @Override
    public final void onFail(String errorMessage) {
        if(view != null){
        	view.showMessage(errorMessage);
        }
    }

    @Override
    public final void leaveWaitingRoom() {
    	view = null;
    }  
}
