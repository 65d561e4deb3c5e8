package com.calrevan.face2face.view;

/**
 * CancelAppealView has the same shape, with names of its own.
 */
public interface StartOffView {

	public void showResultMessage(String message);
	public void showResultCode(int code, String message);
	public void dismissResult();

}
