package com.calrevan.client.ui.face2face.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** A row of the face-to-face chat: what the doctor wrote. */
class TextHolder {

	final Face2FaceTalkAdapter adapter;
	ImageView avatarView;
	TextView contentView;
	TextView dateTimeView;

	TextHolder(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}
}
