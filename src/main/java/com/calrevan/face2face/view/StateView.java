package com.calrevan.face2face.view;

/**
 * View holding an integer state, with loading, message and error display and a subscribed call.
 */
public interface StateView {

	public void setState(int state);
	public void showStateMessage(String message);
	public void showStateError(String error);
	public void showStateLoading();
	public void showSubscribed();
	public void hideStateLoading();
	
}
