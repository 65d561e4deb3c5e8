package com.calrevan.client.ui.face2face.message;

/** A text message of a face-to-face chat (msgType 6): what the doctor writes. */
public class TextMessage extends Face2FaceBaseMessage {

	private static final long serialVersionUID = 1L;
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
