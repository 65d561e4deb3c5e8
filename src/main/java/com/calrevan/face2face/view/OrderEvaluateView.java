package com.calrevan.face2face.view;

/**
 * View for the outcome of an evaluate request. Results carry the server code.
 */
public interface OrderEvaluateView {

	public void showEvaluateProgress();
	public void showEvaluateError(String message);
	public void showEvaluateResult(int code, String error);

}
