/*
 * Pages through a user's physical examination orders and shows them, with the examinee names, on a
 * PhysicalHistoryView. showMessage starts over at page 1. sendMessage requests the stored page
 * while the last response reported more; otherwise it asks the view to refresh. onSuccess exits at
 * once when no view is set; it then shows names and orders, stores reminder ids on the first load
 * for this user, and advances the page last. No method here clears the view.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.bean.PhysicalExaminee;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;
import com.calrevan.prediagnosis.home.callback.ServiceCallback;
import com.calrevan.prediagnosis.home.presenter.MessageCallback;
import com.calrevan.prediagnosis.home.view.PhysicalHistoryView;

import java.util.ArrayList;

/**
 * 体检历史记录
 */ 
public final class HistoryPhysicalPresenter implements ServiceCallback, MessageCallback {

    private PrefsStore prefsStore;
    
    /**
     * Holds the page to request next. When the first response has hasNext true, the view is given
     * page 1 and only then does this become 2.
     */
    private int page = 0;
    
    private boolean hasNext;
    
    private PhysicalHistoryView view;
    
    public HistoryPhysicalPresenter(PhysicalHistoryView callback){
    	view = callback;
    	prefsStore = PrefsStore.getInstance().useStore("msg_remind" + AppSettings.getInstance().getUserId());
    }
    
    @Override
	public final void showMessage(Context context, String userId) {
		page = 1;
        PrediagnosisApi.fetchOrderHistory(context,userId, page, !prefsStore.contains("is_first_physical_customer"),this);
	}

	@Override
	public final void sendMessage(Context context, String userId) {
		if (hasNext) {
            PrediagnosisApi.fetchOrderHistory(context,userId, page, !prefsStore.contains("is_first_physical_customer"),this);
        } else {
        	if(view != null){
        		view.onRefresh();
        	}
        }
	}

	@Override
	public final void onSuccess(JSONObject jsonObject) {
		if(view == null){
			return;
		}
        hasNext = jsonObject.getJSONObject("page").getBoolean("hasNext");

        // Each name becomes a PhysicalExaminee. An empty or missing list shows nothing and leaves
        // any earlier names on screen.
        ArrayList<String> names = (ArrayList<String>) JSON.parseArray(jsonObject.getString("detectorNames"), String.class);

        ArrayList<PhysicalExaminee> examinees = new ArrayList<PhysicalExaminee>();

        if(names != null && names.size() > 0){
	        for(String name : names){
	        	PhysicalExaminee ptr = new PhysicalExaminee();
	        	ptr.setName(name);
	        	examinees.add(ptr);
	        }
	        view.showContacters(examinees);
        } 
        
        ArrayList<PhysicalOrder> physicalOrders = null;
        try {
            // A parse error is only logged, and null orders are shown together with the paging
            // flag.
            String strOrderResult = jsonObject.getJSONObject("page").getString("result");
            physicalOrders = (ArrayList<PhysicalOrder>) JSON.parseArray(strOrderResult,PhysicalOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.showHistoryOrders(physicalOrders,hasNext,page);

        // The first response for this user store writes is_first_physical_customer and saves the
        // ids field under historical_physical_item. Later fetches then pass false as the
        // first-time argument.
        if(!prefsStore.contains("is_first_physical_customer")){
        	prefsStore.putBoolean("is_first_physical_customer",false);
            MsgRemindHelper.saveOrderIds((ArrayList<Long>) JSON.parseArray(jsonObject.getString("ids"), Long.class), "historical_physical_item");
        }
        
        if (hasNext) {
            page++;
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
	public final void onStart() {
		if(view != null){
			view.showLoading();
		}
	}
}
