package com.calrevan.client.ui.face2face.photo;

import android.app.Activity;
import android.text.TextUtils;

import com.calrevan.client.coreflow.utils.SystemPhoto;
import com.calrevan.client.ui.face2face.model.presenter.Face2FaceTalkPresenter;

import java.io.File;

/**
 * Takes a photo with the camera app (the app's {@link SystemPhoto}: a new file each time) and,
 * when the camera comes back with it, has the chat send it.
 */
public class PhotoPicker {

	private final SystemPhoto camera = new SystemPhoto();

	public void takePhoto(Activity activity) {
		camera.initconfiguration();
		camera.invoke(activity);
	}

	public int getRequestCode() {
		return camera.getRequestCode();
	}

	/** The camera wrote the photo to the file: it is sent (nothing when the file is not there). */
	public void handleResult(Activity activity, Face2FaceTalkPresenter presenter) {
		String path = camera.getFilePath();
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			presenter.sendImage(path);
		}
	}

	String getFilePath() {
		return camera.getFilePath();
	}

	void setFilePath(String filePath) {
		camera.setPath(filePath);
	}
}
