package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/** The talk bar's photo button: takes a photo with the camera, which the chat sends when it comes back. */
class Face2FaceTalkPhotoClickListener implements View.OnClickListener {

	private final Face2FaceTalkActivity activity;

	Face2FaceTalkPhotoClickListener(Face2FaceTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoHelper.getPhotoPicker().takePhoto(activity);
	}
}
