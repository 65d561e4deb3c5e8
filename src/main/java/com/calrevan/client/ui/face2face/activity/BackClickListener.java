package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/** The face-to-face chat's back button: leaves the chat. */
class BackClickListener implements View.OnClickListener {

	private final Face2FaceTalkActivity activity;

	BackClickListener(Face2FaceTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
