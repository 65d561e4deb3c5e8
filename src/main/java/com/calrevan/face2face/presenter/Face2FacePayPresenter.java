/*
 * requestOrderDetail and requestStatus send an order id to FaceToFaceBookingApi with this
 * presenter as the callback, and onStart and onFinish bracket a request with the progress
 * indicator. handleOrderResponse turns the "order" object of a code 0 reply into a
 * Face2FacePayOrderModel for the view. onResult spreads its codes over the PayView calls, passing
 * the text MessageUtils.getMsg takes from the response.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.callback.ResultCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.ErrorCallback;
import com.calrevan.face2face.view.PayView;

/**
 * Presenter for the pay page. It forwards requests to FaceToFaceBookingApi and maps server result codes
 * onto PayView calls.
 */
public final class Face2FacePayPresenter implements ErrorCallback, Face2FaceDetailRequester {
	
	private PayView view;
	
	public Face2FacePayPresenter(PayView view) {
		this.view = view;
	}

	@Override
	public final void requestOrderDetail(Context context, long orderId) {
		FaceToFaceBookingApi.getPayResult(context, orderId, this);
	}

	@Override
	public final void requestStatus(Context context, int orderId) {
		FaceToFaceBookingApi.validateInitiateFaceToFace(context, orderId, (ResultCallback) this);
	}

	@Override
	public final void onStart() {
		view.showProgress();
	}

	/**
	 * Shows the error and then closes the page, and unlike onError it does not hide the progress
	 * indicator.
	 */
	@Override
	public final void onOrderFailed(String error) {
		view.showError(error);
		view.finishPage();
	}

	@Override
	public final void onError(String error) {
		view.showError(error);
		view.hideProgress();
	}

	@Override
	public final void onFinish() {
		view.hideProgress();
	}

	@Override
	public final void handleOrderResponse(int code, JSONObject response) {
		switch (code) {
		case 0: {
			if (response.getJSONObject("order").containsKey("msgs")) {
				JSONArray msgs = response.getJSONObject("order").getJSONArray("msgs");
				if (msgs.size() > 0) {
					msgs.getJSONObject(0).toJSONString();
				}
			}
			response.getIntValue("display_free_interface");
			Face2FacePayOrderModel order = JSONObject.parseObject(response.getJSONObject("order").toJSONString(),
					Face2FacePayOrderModel.class);
			view.showPayOrder(order);
			break;
		}
		// Any nonzero code, for example 9052, shows the server message and finishes the page
		// instead of showing an order.
		default:
			view.showError(MessageUtils.getMsg(response));
			view.finishPage();
			break;
		}
	}

	@Override
	public final void onResult(int code, JSONObject response) {
		switch (code) {
		// Code 0 calls showRetry rather than a success display.
		case 0:
			view.showRetry();
			break;
		case 9049:
		case 9057:
		case 9009:
		case 9020:
			view.showMessage(MessageUtils.getMsg(response));
			break;
		// For example, code 9015 calls showWarning with the response's message, while 9026 to 9028
		// and 1001 below go to showMessage like the first group.
		case 9043:
		case 9015:
			view.showWarning(MessageUtils.getMsg(response));
			break;
		case 9052:
			view.showFailure(MessageUtils.getMsg(response));
			break;
		case 9026:
		case 9027:
		case 9028:
		case 1001:
			view.showMessage(MessageUtils.getMsg(response));
			break;
		// Unlisted codes fall to showError, and unlike handleOrderResponse the page stays open.
		default:
			view.showError(MessageUtils.getMsg(response));
			break;
		}
	}

}
