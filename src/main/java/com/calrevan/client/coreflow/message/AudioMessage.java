/*
 * Voice-message type that extends this package's BaseMessage with a local file path, a server
 * path, a duration and a recognition text, each a plain field with a getter and setter and no
 * checks.
 */
package com.calrevan.client.coreflow.message;

import java.io.Serializable;

public class AudioMessage extends BaseMessage implements Serializable {
	private String audioPath;
	private String audioSerPath;
	private int audioTime; 
	private String audioRecognition;

	public String getAudioPath() {
		return audioPath;
	}

	public String getAudioSerPath() {
		return audioSerPath;
	}

	public int getAudioTime() {
		return audioTime;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setAudioSerPath(String audioSerPath) {
		this.audioSerPath = audioSerPath;
	}
	

	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}

	public String getAudioRecognition() {
		return audioRecognition;
	}

	public void setAudioRecognition(String audioRecognition) {
		this.audioRecognition = audioRecognition;
	}
}
