/*
 * Handles a pushed referral message and opens the screen it leads to. showReferralMessage stores
 * the message. Type 27 opens the talk screen at once; every other type first fetches the new
 * order's payment page with this presenter as the callback. onOtherSuccess then picks a
 * destination from the result code, the message type and, for type 26, the pay status. It opens
 * that destination through the view or directly through the context. clearReferralMessage drops
 * both the view and the context, which stops later navigation.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.BaseReferralMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.ReferralNewDoctor;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.prediagnosis.home.callback.ReportCallback;
import com.calrevan.prediagnosis.home.presenter.ReferralMessageCallback;
import com.calrevan.prediagnosis.home.view.ReferralView;

/**
 * 转诊信息推送数据请求
 */
public final class ReferralMessagePresenter implements ReportCallback, ReferralMessageCallback {
	
	/**
	 * Package-visible fields. pendingIntent holds the last intent built for the view, and
	 * referralMessage holds the message that the pending fetch belongs to.
	 */
	ReferralView view;
	Context context;
	Intent pendingIntent;
	BaseReferralMessage referralMessage;
	
	public ReferralMessagePresenter(Context context,ReferralView callback){
		view = callback;
		this.context = context;
	}

	/**
	 * Opens the pay page for a referral order.
	 */
	void openReferralPay(BaseReferralMessage message) {
		// Builds a DiagnoseInfo with the old order id, plus the doctor id when the message is type
		// 26. It passes this, with status 4 and the referral extras, to the pay activity. If there
		// is no view, nothing happens.
		if(view != null){
			DiagnoseInfo info = new DiagnoseInfo();
			if(message.getMsgType() == 26){
				info.setDid(((ReferralNewDoctor) message).doctorId);
			}
			info.setOldOrderId(message.oldOrderId);
			pendingIntent = new Intent(context, PreDiagnosisPayActivity.class);
			pendingIntent.putExtra("status", 4);
			pendingIntent.putExtra("my_diagnose", info);
			pendingIntent.putExtra("isReferral", true);
			pendingIntent.putExtra("referralMsg", message);
			view.openIntent(pendingIntent);
		}
	}
	
    @Override
    public final void showReferralMessage(BaseReferralMessage data) {
    	// The message must be stored before the fetch, because onOtherSuccess reads its type and
    	// new order id when the response arrives.
    	referralMessage = data;
    	if(data.getMsgType() == 27){
			Intent intent = new Intent(context,TalkActivity.class);
			intent.putExtra("NOTIFICATION_DATA", String.valueOf(data.newOrderId));
			intent.putExtra("action", "com.calrevan.client.ui.TALK");
			if(view != null){
				view.openIntent(intent);
			}
			return;
		}
    	PrediagnosisApi.fetchPaymentPage(context,data.newOrderId,this);
    }

    @Override
    public final void clearReferralMessage() {
    	view = null;
    	context = null;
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
			view.dismissLoading();
			view.showError(errorMessage);
		}
	}

	@Override
	public final void onSuccess(int resultCode, JSONObject jsonObject) {
		
	}

    @Override
    public final void onOtherSuccess(int resultCode, JSONObject jsonObject) {
    	
    	// Loading is dismissed whenever a view exists, before the result code is checked.
    	if(view != null){
    		view.dismissLoading();
    	}
    	
        if (context != null && view != null) {
        	if (resultCode == 0) {
                DiagnoseInfo info = JSON.parseObject(jsonObject.getJSONObject("order").toJSONString(),DiagnoseInfo.class);
        		if(referralMessage.getMsgType() == 25){
        			if (info != null) {
        				// For type 25, an order with a positive subgroup id, appoint type 0 and
        				// prediagnosis status below 2 opens the waiting room. For example,
        				// subgroupId 3, type 0 and status 1 goes there, while status 2 opens the
        				// talk screen with the order.
        				if(info.subgroupId > 0 && info.getAppointType() == 0 && info.getPrediagnosisStatus() < 2){
        					pendingIntent = new Intent(context, WaitingRoomActivity.class);
        					pendingIntent.putExtra("intent_pub_order_id", info.getId());
        					pendingIntent.putExtra("from_order_type_key", 100);
        				}else{
        					pendingIntent = new Intent(context, TalkActivity.class);
        					pendingIntent.putExtra("diagnoseInfo", info);
        				}
        				if(view != null){
    						view.openIntent(pendingIntent);
    					}
        	        }
        		}else if(referralMessage.getMsgType() == 26){
    				DiagnosisPayResp payResp = JSON.parseObject(jsonObject.toJSONString(),DiagnosisPayResp.class);
    				// For type 26, the intent is started directly on the context rather than
    				// through the view. Pay status 1 opens the talk screen and 2 opens the pay
    				// page for the parsed order's id. Statuses 3 and 5 open it for the new order
    				// id, with status 3 in a new task.
    				int payStatus = payResp.getOrder().getPayStatus();
    				if(payStatus == 1){
    					Intent intent = new Intent(context, TalkActivity.class);
						intent.putExtra("action", "com.calrevan.client.ui.TALK");
						intent.putExtra("NOTIFICATION_DATA", String.valueOf(referralMessage.newOrderId));
						context.startActivity(intent);
    				}else if(payStatus == 2){
    					Intent intent = new Intent(context, PreDiagnosisPayActivity.class);
						intent.putExtra("id", info.getId());
						intent.putExtra("status", 2);
						context.startActivity(intent);
    				}else if(payStatus == 3){
    					Intent intent = new Intent(context, PreDiagnosisPayActivity.class);
						intent.putExtra("id", referralMessage.newOrderId);
						intent.putExtra("status", 3);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
    				}else if(payStatus == 5){
    					Intent intent = new Intent(context, PreDiagnosisPayActivity.class);
						intent.putExtra("id", referralMessage.newOrderId);
						intent.putExtra("status", 5);
						context.startActivity(intent);
    				} else {
    					// Any other pay status stores a deadline in the per-user pay store: the
    					// response's countdown plus the current time in milliseconds. It then
    					// opens the pay route with status 0.
    					Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("id",referralMessage.newOrderId);
                        intent.putExtra("status",0);
                        PrefsStore.getInstance().useStore("pay" + AppSettings.getInstance().getUserId()).putLong("countdown", payResp.getCountDown() + System.currentTimeMillis());
                        UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.PRE_DIAGNOSIS_PAY_URL, intent);
    				}
    			}
            }  else if (resultCode == 5508) {
            	// Code 5508 checks the appointment for the doctor of a type 26 message, or for
            	// doctor id 0 otherwise, through an OrderActionListener that wraps this presenter.
            	int doctorId = referralMessage.getMsgType() == 26 ? ((ReferralNewDoctor) referralMessage).doctorId : 0;
                PrediagnosisApi.checkAppoint(context, doctorId,new OrderActionListener(this));
            } else {
            	if(view != null){
            		view.showError(MessageUtils.getMsg(jsonObject));
            	}
            }
        }
    }
}
