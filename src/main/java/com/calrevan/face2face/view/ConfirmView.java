/*
 * Receives confirm outcomes: server codes with messages, plain messages, and completion.
 */
package com.calrevan.face2face.view;

public interface ConfirmView {

	public void showConfirmCode(int code, String message);
	public void showConfirmMessage(String message);
	public void showConfirmFailure(int code, String message);
	public void confirmDone();

}
