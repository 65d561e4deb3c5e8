/*
 * Adds audio fields to the base message. MessageCollection.msgAudio fills the local path from the
 * AudioEntity file name, the time from its getTime cast to int, and the recognition text; it
 * leaves the server path unset.
 */
package com.calrevan.client.ui.face2face.message;

import java.io.Serializable;

public class AudioMessage extends Face2FaceBaseMessage implements Serializable {

	private int audioTime;
	private String audioPath;
	private String audioSerPath;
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
