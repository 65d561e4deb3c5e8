package com.calrevan.client.ui.face2face.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A row of the face-to-face chat: a picture the doctor sent. */
class DoctorImageHolder {

	final Face2FaceTalkAdapter adapter;
	TextView dateTimeView;
	TextView dateTimeView2;
	ImageView avatarView;
	RelativeLayout imageLayout;
	ImageView imageView;

	DoctorImageHolder(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}
}
