/*
 * Loads pages of face-to-face history orders and contact names for a user and hands them to a
 * ContacterListListener. shareReferral restarts at page 1 as a refresh. openReferral fetches the
 * stored page only while the last response reported more pages; otherwise it asks the view to
 * refresh. onSuccess updates the paging state, shows contacts and orders, and saves reminder order
 * ids on the first load for this user. closeReferral clears the view so that late responses are
 * dropped.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.prediagnosis.home.callback.HealthCallback;
import com.calrevan.prediagnosis.home.presenter.ReferralCallback;
import com.calrevan.prediagnosis.home.view.ContacterListListener;

import java.util.ArrayList;

/**
 * 加载会诊联系人列表
 */
public final class Face2FacePresenter implements HealthCallback, ReferralCallback {

    /**
     * Per-user preference store; the presence of the is_first_historical_face_to_face key records
     * that the first load has already saved the reminder ids.
     */
    private PrefsStore prefsStore;
    
    /**
     * True from a shareReferral call until the next handled response that has a hasNext field, so
     * the view can tell a refresh from an appended page.
     */
    private boolean isRefresh = false;
    
	@Override
	public final void onSuccess(JSONObject jsonObject) {
		if(view==null){
			return;
		}
        jsonObject.getBooleanValue("isOpenCity");
        if (jsonObject.getJSONObject("page").containsKey("hasNext")) {
            hasNext = jsonObject.getJSONObject("page").getBoolean("hasNext");
            // After shareReferral sets page 1, a response with hasNext true moves page to 2, so
            // the next openReferral requests page 2.
            if (hasNext) {
            	page++;
            }

            ArrayList<String> contacters = (ArrayList<String>) JSON.parseArray(jsonObject.getString("faceToFaceContact"),String.class);
            ArrayList<Face2FaceContacterModel> contactersTemp = new ArrayList<Face2FaceContacterModel>();

            if (contacters != null && contacters.size() > 0) {
                for(String contacter : contacters){
                	Face2FaceContacterModel faceInfo = new Face2FaceContacterModel();
                	faceInfo.setName(contacter);
                	contactersTemp.add(faceInfo);
                }
                view.showContacters(contactersTemp);
            }

            ArrayList<Face2FaceHisotryOrderModel> orders = null;
            // If parsing throws, the failure is only logged and the view then receives null orders
            // together with the paging flags.
            try {
                String strOrderResult = jsonObject.getJSONObject("page").getString("result");
                orders = (ArrayList<Face2FaceHisotryOrderModel>) JSON.parseArray(strOrderResult,Face2FaceHisotryOrderModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(view != null){
            	view.showHistoryOrders(orders,hasNext,isRefresh);
            }

            // On the first successful load for this user store, the flag key is written and the
            // order ids are saved under historical_face2face_item. Until then, the fetch calls
            // pass true as the first-time argument.
            if(!prefsStore.contains("is_first_historical_face_to_face")){
            	prefsStore.putBoolean("is_first_historical_face_to_face",false);
                MsgRemindHelper.saveOrderIds((ArrayList<Long>) JSON.parseArray(jsonObject.getString("faceToFaceOrderIds"), Long.class), "historical_face2face_item");
            }

            if (isRefresh) {
                isRefresh = false;
            }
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
	
	private ContacterListListener view;
    private int page = 0;
    private boolean hasNext;
    
    public Face2FacePresenter(ContacterListListener listener){
    	view = listener;
    	prefsStore = PrefsStore.getInstance().useStore("msg_remind" + AppSettings.getInstance().getUserId());
    }
    
    @Override
    public final void openReferral(Context context, String userId) {
    	if (hasNext) {
            PrediagnosisApi.fetchFaceToFaceHistory(context,userId, page, !prefsStore.contains("is_first_historical_face_to_face"),this);
        } else {
        	if(view != null){
        		view.onRefresh();
        	}
        }
    }

    @Override
    public final void shareReferral(Context context, String userId) {
    	page = 1;
    	isRefresh = true;
        PrediagnosisApi.fetchFaceToFaceHistory(context,userId, page, !prefsStore.contains("is_first_historical_face_to_face"),this);
    }

    @Override
    public final void closeReferral() {
    	view = null;
    }
}
