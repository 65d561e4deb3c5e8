package com.calrevan.client.ui.face2face.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A row of the face-to-face chat: a recording the doctor sent, marked while unheard. */
class DoctorAudioHolder {

	final Face2FaceTalkAdapter adapter;
	TextView voiceTimeView;
	ImageView playVoiceView;
	RelativeLayout voiceLayout;
	ImageView avatarView;
	TextView dateTimeView;
	ImageView unreadView;

	DoctorAudioHolder(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}
}
