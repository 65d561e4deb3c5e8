/*
 * Holds the views of one chat row for a recording the user sent, together with the adapter the row
 * belongs to. It has no logic, and its fields are set and read from outside this class.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A row of the face-to-face chat: a recording the user sent. */
class UserAudioHolder {

	final Face2FaceTalkAdapter adapter;
	TextView dateTimeView;
	TextView dateTimeView2;
	TextView voiceTimeView;
	ImageView playVoiceView;
	RelativeLayout clickLayout;
	ImageView avatarView;
	ImageButton stateButton;
	ProgressBar progressBar;

	UserAudioHolder(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}
}
