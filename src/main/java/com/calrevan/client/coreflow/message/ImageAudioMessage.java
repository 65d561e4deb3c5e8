/*
 * Holds a combined image-and-audio message: a local and a server path for both the image and the
 * audio, the audio length, an optional speech-recognition text and an int image description code.
 * MessageCollection.msgImageAudio fills the two local paths and the audio length and tags the
 * message as type 4.
 */
package com.calrevan.client.coreflow.message;

import java.io.Serializable;

public class ImageAudioMessage extends BaseMessage implements Serializable{
	private static final long serialVersionUID = 1L;

	// ---------------------------------------各种参数
	// 音频的属性
	private int audioTime;// 语音时间
	private String audioPath;// 音频绝对路径
	private String audioSerPath;// 音频服务器路径
	/**
	 * msgImageAudio never copies recognition text, so on messages it builds this stays null.
	 */
	private String audioRecognition;//音频的语音识别

	// 图片的属性
	private String imgPath;// 图片绝对路径
	/**
	 * Stored as an int code, not as description text.
	 */
	private int imgDes;// 图片描述：针对临床上的描述
	private String imgSerPath;// 图片服务器路径
	// ---------------------------------------各种参数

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

	public int getImgDes() {
		return imgDes;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getImgSerPath() {
		return imgSerPath;
	}

	public void setImgDes(int imgDes) {
		this.imgDes = imgDes;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setImgSerPath(String imgSerPath) {
		this.imgSerPath = imgSerPath;
	}

	public String getAudioRecognition() {
		return audioRecognition;
	}

	public void setAudioRecognition(String audioRecognition) {
		this.audioRecognition = audioRecognition;
	}
	
	

}
