package com.calrevan.face2face.view;

/**
 * View for a single piece of text content. Errors carry the server code.
 */
public interface OrderEvaluateView {

	public void clearContent();
	public void showContent(String message);
	public void showContentError(int code, String error);

}
