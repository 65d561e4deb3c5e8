/*
 * Runs the cancel check for an order and reports the outcome to a CancelView. requestCancel passes
 * the id to FaceToFaceApi.checkCancel with this presenter as the callback. onRequestStart shows
 * loading, and onResult or onError hides it before showing content or a message. On code 0 the
 * response becomes a CancelContent whose reasons may be rebuilt from a JSON array string kept in
 * AppSettings.
 */
package com.calrevan.face2face.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.face2face.api.FaceToFaceApi;
import com.calrevan.face2face.callback.CancelCheckCallback;
import com.calrevan.face2face.entity.CancelContent;
import com.calrevan.face2face.entity.CancelReason;
import com.calrevan.face2face.view.CancelView;

import java.util.ArrayList;

public final class CancelCheckPresenter implements CancelCheckCallback, CancelCheckListener {
	
	private CancelView view;
	
	public CancelCheckPresenter(CancelView activity) {
		this.view = activity;
	}

	@Override
	public final void requestCancel(Activity activity, long id) {
		FaceToFaceApi.checkCancel(activity, id, this);
	}

	@Override
	public final void onResult(int code, JSONObject response) {
		if (view != null) {
			view.hideLoading();
			if (0 == code) {
				if (response != null) {
					// Round-trips the response through a string so that fastjson binds it onto
					// CancelContent's public fields.
					CancelContent content = JSON.parseObject(response.toJSONString(), CancelContent.class);
					if (content != null) {
						String type = AppSettings.getInstance().getUserCancelFaceToFaceOrderReasonType();
						// When the stored string is empty, reasons keeps whatever fastjson parsed
						// from the response.
						if (!TextUtils.isEmpty(type)) {
							JSONArray reasonObj = JSON.parseArray(type);
							if (reasonObj != null) {
								content.reasons = new ArrayList<CancelReason>();
								int length = reasonObj.size();
								for (int i = 0; i < length; i++) {
									// Each element sets only displayName and value, so
									// extraContent and bSelected keep their defaults.
									CancelReason reason = new CancelReason(reasonObj.getJSONObject(i));
									content.reasons.add(reason);
								}
							}
						}
						if (view != null) {
							view.showCancelContent(content);
						}
					} else {
						if (view != null) {
							view.showMessage("解析错误");
						}
					}
				}
			} else {
				String error = response.getString("_msg");
				if (view != null) {
					view.showMessage(error);
				}
			}
		}
	}

	@Override
	public final void onError(String error) {
		if (view != null) {
			view.hideLoading();
			view.showMessage(error);
		}
	}

	@Override
	public final void onRequestStart() {
		if (view != null) {
			view.showLoading();
		}
	}

}
