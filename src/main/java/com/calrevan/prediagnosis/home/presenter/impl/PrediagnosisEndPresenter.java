/*
 * Drives the end-of-consultation page. An EndPageLoader created with this presenter loads the page
 * or starts a face-to-face request, and its events are passed on to a PrediagnosisEndListener.
 * Every one of these methods checks the view for null, so after onClose clears it, all later
 * results are ignored.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.VideoModel;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.api.EndPageLoader;
import com.calrevan.prediagnosis.home.bean.PrediagnosisEndInfo;
import com.calrevan.prediagnosis.home.presenter.PrediagnosisEndView;
import com.calrevan.prediagnosis.home.view.PrediagnosisEndListener;

import java.util.ArrayList;

/**
 * 问诊结束
 */
public final class PrediagnosisEndPresenter implements PrediagnosisEndView {

	private PrediagnosisEndListener view;
	private EndPageLoader endPageLoader;
	
	public PrediagnosisEndPresenter(PrediagnosisEndListener listener){
		view = listener;
		endPageLoader = new EndPageLoader(this);
	}
	
    @Override
    public final void openEndPage(Activity activity, long  orderId) {
    	// Both open methods only delegate; the loader decides which of the callbacks below it
    	// invokes.
    	endPageLoader.loadEndPage(activity, orderId);
    }

    @Override
    public final void openEndPageWithOrder(Activity activity, long orderId, long doctorId) {
    	endPageLoader.initiateFaceToFace(activity, orderId, doctorId);
    }

    @Override
    public final void onLoadStart() {
    	if(view != null){
    		view.showProgress();
    	}
    }

    @Override
    public final void onJsonResult(int code, JSONObject jsonObject) {
		// The progress indicator is dismissed first for every code. Code 0 opens face-to-face,
		// code 9043 shows the SMS subscription dialog with the response message, and any other
		// code shows that message as a toast.
		if (view != null) {
			view.dismissProgress();
			if (code == 0) {
				view.openFaceToFace();
			}else if(code == 9043){
				view.showSubscribeSmsDialog(MessageUtils.getMsg(jsonObject));
			} else {
				ToastUtils.showToast(MessageUtils.getMsg(jsonObject));
			}
		}
    }

    @Override
    public final void showEndError(String messsage) {
    	if(view != null){
    		view.showEndError(messsage);
    		view.dismissProgress();
    	}
    }

    @Override
    public final void onLoadEnd() {
    	if(view != null){
    		view.dismissProgress();
    	}
    }

    @Override
    public final void showEndInfo(PrediagnosisEndInfo info) {
    	if(view != null){
    		view.showEndInfo(info);
    	}
    }

    @Override
    public final void showVideos(ArrayList<VideoModel> videos) {
    	if(view != null){
    		view.showVideos(videos);
    	}
    }

    @Override
    public final void showNotice(String message) {
    	if(view != null){
    		view.showToast(message);
    	}
    }

    @Override
    public final void onClose() {
    	view = null;
    }

}
