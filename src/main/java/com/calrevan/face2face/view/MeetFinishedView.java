package com.calrevan.face2face.view;

/**
 * View for an action result. showActionCode passes the server code with its message.
 */
public interface MeetFinishedView {

	public void showActionError(String error);
	public void showActionCode(int code, String error);
	public void hideAction();

}
