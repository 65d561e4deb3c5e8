package com.calrevan.face2face.view;

/**
 * CancelAppealView has the same shape, with names of its own.
 */
public interface StartOffView {

	public void showStartOffError(String message);
	public void showStartOffResult(int code, String message);
	public void showStartOffProgress();

}
