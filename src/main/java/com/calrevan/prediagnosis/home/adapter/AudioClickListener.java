/*
 * Handles a tap on an audio message row: it hides the unread dot, marks the message read and saves
 * it, then downloads the audio or plays it. The download and playback are both done by static
 * MsgListAdapter methods, which get the adapter, holder, position and animation captured when the
 * row was bound.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.database.OrderMessageStore;

import java.io.File;

final class AudioClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;
	final MsgListAdapter.DoctorAudioHolder viewHolder;
	final AudioMessage message;
	final File audioFile;
	final int position;
	final AnimationDrawable animation;

	AudioClickListener(MsgListAdapter adapter, MsgListAdapter.DoctorAudioHolder viewHolder, AudioMessage message, File audioFile, int position, AnimationDrawable animation) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.message = message;
		this.audioFile = audioFile;
		this.position = position;
		this.animation = animation;
	}

	@Override
	public final void onClick(View view) {
		viewHolder.unreadPoint.setVisibility(View.GONE);

		// The store is written only on the first tap. Later taps find status 1 and skip the save.
		if (message.getReadStatus() == 0) {
			message.setReadStatus(1);
			OrderMessageStore.saveMessage(message);
		}

		if (!audioFile.exists()) {// 本地不存在表示音频未下载
			MsgListAdapter.downloadMessage(adapter, viewHolder, message);
		} else {
			MsgListAdapter.startAudio(adapter, message, position, animation);
		}
	}
}
