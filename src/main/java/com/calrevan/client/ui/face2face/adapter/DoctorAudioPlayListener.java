/*
 * Plays a doctor's recording the same way as the base class, and also clears the row's unheard
 * mark and tells the host screen.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calrevan.client.ui.face2face.message.AudioMessage;
import com.calrevan.client.ui.face2face.model.view.Face2FaceTalkView;

/** A doctor's recording tapped: plays as the user's do; the first time, it is marked heard. */
class DoctorAudioPlayListener extends AudioPlayListener {

	private final DoctorAudioHolder holder;

	DoctorAudioPlayListener(Face2FaceTalkAdapter adapter, AudioMessage message, DoctorAudioHolder holder,
			AnimationDrawable animation) {
		super(adapter, message, animation);
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This runs even when the tap only stopped playback, so any first tap on a message with
		// readStatus 0 marks it read.
		if (message.getReadStatus() == 0) {
			holder.unreadView.setVisibility(View.GONE);
			((Face2FaceTalkView) adapter.hostActivity).markMessageRead(message);
		}
	}
}
