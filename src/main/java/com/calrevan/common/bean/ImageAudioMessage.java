/*
 * BaseMessage subclass carrying both an image and an audio clip: local and server paths for each,
 * an image description code, audio length, a rounded preview length and recognized text. The audio
 * getters pass stored values through AudioFileUtils and ImageUrlUtils rather than returning them
 * raw.
 */
package com.calrevan.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.ImageUrlUtils;

public class ImageAudioMessage extends BaseMessage {

	private static final long serialVersionUID = 1L;
	private String audioSerPath;//音频文件在服务器上地址
	private int imgDes;//图片描述
	private String imgPath;//图片文件在本地地址
	private String imgSerPath;//图片文件在服务器地址
	private double audioTime;
	private int previewAudioTime;
	
	private String audioRecognition;
	private String audioPath;

	int loadState;

	public String getAudioPath() {
		// Returns the stored path after AudioFileUtils.toAmrFileName, so the value read back may
		// differ from what setAudioPath stored.
		return AudioFileUtils.toAmrFileName(audioPath);
	}

	public String getAudioSerPath() {
		return audioSerPath;
	}

	public double getAudioTime() {
		return audioTime;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setAudioSerPath(String audioSerPath) {
		this.audioSerPath = audioSerPath;
	}

	public void setAudioTime(double audioTime) {
		this.audioTime = audioTime;
		// Keeps the whole-second preview in step with the length. Math.round rounds half up, so
		// 2.4 gives 2 and 2.5 gives 3.
		this.previewAudioTime = (int) Math.round(audioTime);
	}

	public int getPreviewAudioTime() {
		return previewAudioTime;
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

	/**
	 * These derived values are left out of fastjson output, so they are not written as extra
	 * fields.
	 */
	@JSONField(serialize = false)
	@Override
	public String getFileName() {
		return AudioFileUtils.toAmrFileName(audioPath);
	}

	@JSONField(serialize = false)
	@Override
	public String getLoadUri() {
		return ImageUrlUtils.getAudioUrl(this.audioSerPath);
	}
}
