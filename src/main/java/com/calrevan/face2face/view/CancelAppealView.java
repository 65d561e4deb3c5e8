package com.calrevan.face2face.view;

/**
 * Results of the cancel-appeal request. Its names differ from StartOffView's, so a class
 * implementing both has two separate sets of methods.
 */
public interface CancelAppealView {

	public void showCancelAppealError(String message);
	public void showCancelAppealProgress();
	public void showCancelAppealResult(int code, String message);

}
