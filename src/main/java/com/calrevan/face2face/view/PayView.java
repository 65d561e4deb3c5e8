/*
 * Receives Face2FacePayPresenter's output, where showMessage, showWarning and showFailure split
 * the onResult codes.
 */
package com.calrevan.face2face.view;

import com.calrevan.common.bean.Face2FacePayOrderModel;

public interface PayView {

	public void showProgress();
	public void showPayOrder(Face2FacePayOrderModel order);
	public void showError(String message);
	public void hideProgress();
	public void showMessage(String error);
	public void finishPage();
	public void showWarning(String error);
	public void showRetry();
	public void showFailure(String error);

}
