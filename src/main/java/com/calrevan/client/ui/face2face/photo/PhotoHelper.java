package com.calrevan.client.ui.face2face.photo;

/**
 * The face-to-face chat's photo taking: its picker and the file the photo in progress is written
 * to (kept across the screen being recreated while the camera is open).
 */
public class PhotoHelper {

	private final PhotoPicker photoPicker = new PhotoPicker();

	public PhotoPicker getPhotoPicker() {
		return photoPicker;
	}

	public String getFilePath() {
		return photoPicker.getFilePath();
	}

	public void setFilePath(String filePath) {
		photoPicker.setFilePath(filePath);
	}
}
