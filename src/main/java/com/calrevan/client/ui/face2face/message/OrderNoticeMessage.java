package com.calrevan.client.ui.face2face.message;

/** A notice shown in a face-to-face chat (msgType 7, from the system). */
public class OrderNoticeMessage extends Face2FaceBaseMessage {

	private static final long serialVersionUID = 1L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
