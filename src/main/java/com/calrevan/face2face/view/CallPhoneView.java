package com.calrevan.face2face.view;

/**
 * View for the outcome of the call-phone request. Errors carry the server code.
 */
public interface CallPhoneView {

	public void showCallSuccess();
	public void showCallError(int code, String error);
	public void showCallingProgress();

}
