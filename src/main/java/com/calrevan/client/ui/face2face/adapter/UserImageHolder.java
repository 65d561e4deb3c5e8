package com.calrevan.client.ui.face2face.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A row of the face-to-face chat: a picture the user sent. */
class UserImageHolder {

	final Face2FaceTalkAdapter adapter;
	TextView dateTimeView;
	TextView dateTimeView2;
	ImageView avatarView;
	RelativeLayout imageLayout;
	ImageView imageView;
	ImageButton stateButton;
	ProgressBar progressBar;

	UserImageHolder(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}
}
