package com.calrevan.face2face.view;

/**
 * View for the meet-finished result. showMeetFinishedResult passes the server code with its message.
 */
public interface MeetFinishedView {

	public void showMeetFinishedError(String error);
	public void showMeetFinishedResult(int code, String error);
	public void showMeetFinishedProgress();

}
