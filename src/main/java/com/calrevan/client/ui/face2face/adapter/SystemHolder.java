package com.calrevan.client.ui.face2face.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** A row of the face-to-face chat: a notice, or a message this version can't show. */
class SystemHolder {

	final Face2FaceTalkAdapter adapter;
	TextView dateTimeView;
	TextView systemTextView;
	ImageView iconView;

	SystemHolder(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}
}
