/*
 * Chat message carrying audio: a local path, a server path, a duration with its rounded copy, and
 * recognition text. It overrides the file hooks of BaseMessage. A download is then fetched from
 * the audio URL built from the server path and stored under the AMR file name derived from the
 * local path.
 */
package com.calrevan.common.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.ImageUrlUtils;

public class AudioMessage extends BaseMessage {
	private String audioPath;
	private String audioSerPath;
	private double audioTime;

	private int previewAudioTime;
	
	//语音识别
	private String audioRecognition;

	public String getAudioPath() {
		// Returns the path passed through toAmrFileName rather than the raw field, so it may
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
		this.previewAudioTime = (int)Math.round(audioTime);
	}

	public int getPreviewAudioTime() {
		return previewAudioTime;
	}
	
	public String getAudioRecognition() {
		return audioRecognition;
	}
	public void setAudioRecognition(String audioRecognition) {
		this.audioRecognition = audioRecognition;
	}
	@Override
	@JSONField(serialize=false)
	public String getFileName() {
		return AudioFileUtils.toAmrFileName(audioPath);
	}
	@Override
	@JSONField(serialize=false)
	public String getLoadUri() {
		return ImageUrlUtils.getAudioUrl(audioSerPath);
	}
	
	
	
}
