package com.calrevan.face2face.view;

/**
 * View for the outcome of an order action. Errors carry the server code.
 */
public interface CallPhoneView {

	public void showOrderSuccess();
	public void showOrderError(int code, String error);
	public void hideOrderDialog();

}
