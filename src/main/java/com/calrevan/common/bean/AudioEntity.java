/*
 * Serializable record of one audio recording: its duration, a rounded copy of it, its file name
 * and its speech-recognition text.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class AudioEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 录音时长 */
	private double time;

	private int previewAudioTime;

	/** 录音文件名 */
	private String fileName;
	
	//语音识别
	private String audioRecognition;

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
		// This is the only place the rounded duration is set, so it matches time only when setTime
		// is used; Math.round turns 2.5 into 3 and 2.4 into 2.
		this.previewAudioTime = (int)Math.round(time);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getAudioRecognition() {
		return audioRecognition;
	}

	public void setAudioRecognition(String audioRecognition) {
		this.audioRecognition = audioRecognition;
	}

	public int getPreviewAudioTime() {
		return previewAudioTime;
	}
	

}
