/*
 * Submits a new referral order and shows its progress and result on a ReferralView. submitReferral
 * builds the request parameters and calls fetchTaPrediagnosis with this presenter as the callback.
 * onAddResult hides the loading indicator and shows either the result or the response's message.
 * onAddEnd clears the view so later events are ignored.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.bean.AddReferralParameter;
import com.calrevan.prediagnosis.home.presenter.AddReferralCallback;
import com.calrevan.prediagnosis.home.view.ReferralView;

import java.util.HashMap;
import java.util.Map;

public final class ReferralPresenter implements AddReferralCallback {

	private ReferralView view;
	
	public ReferralPresenter(ReferralView callback){
		this.view = callback;
	}
	
	@Override
	public final void onAddStart() {
		if(view != null){
			view.showLoading();
		}
	}

	@Override
	public final void onAddResult(int resultCode, JSONObject jsonObject) {
		if(view != null){
			view.dismissLoading();
		}
		// Only result code 0 counts as success; any other code shows the message extracted from
		// the response body.
		if (resultCode == 0) {
			if(view != null){
				view.showAddResult(jsonObject);
			}
		} else {
			if(view != null){
				view.showError(MessageUtils.getMsg(jsonObject));
			}
		}
	}

	@Override
	public final void onAddError(String errorMessage) {
		if(view != null){
			view.dismissLoading();
			view.showError(errorMessage);
		}
	}
	
	@Override
	public final void onAddEnd() {
		view = null;
	}

    @Override
    public final void submitReferral(Context context, AddReferralParameter referralInfo) {

		// did, oldOrderId, messageId and isShare are always sent as strings. discountId and
		// couponId are added only when positive, so a value of 0 or below leaves the key out; for
		// example, couponId 12 is sent as "12".
		Map<String,String> params = new HashMap<String,String>();
        params.put("did", String.valueOf(referralInfo.did));
        params.put("oldOrderId", String.valueOf(referralInfo.oldOrderId));
        params.put("messageId", String.valueOf(referralInfo.messageId));
         
        if(referralInfo.discountId > 0){
        	params.put("discountId", String.valueOf(referralInfo.discountId));
        }
        
        if(referralInfo.couponId > 0){
        	params.put("couponId", String.valueOf(referralInfo.couponId));
        }
        
        params.put("isShare", String.valueOf(referralInfo.isShare));

        PrediagnosisApi.fetchTaPrediagnosis(context,params,this);
    }
}
