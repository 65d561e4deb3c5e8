/*
 * Adds one text field to BaseMessage; its accessors store and return it unchecked.
 */
package com.calrevan.common.bean;

public class TextMessage extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private String text;//文字内容

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
