package com.calrevan.face2face.view;

/**
 * Method names end in 2 so that a class implementing this and ResultView has two separate sets of
 * methods.
 */
public interface CancelAppealView {

	public void showResultMessage2(String message);
	public void dismissResult2();
	public void showResultCode2(int code, String message);

}
