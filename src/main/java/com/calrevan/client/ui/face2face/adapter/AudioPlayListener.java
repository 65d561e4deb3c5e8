/*
 * Plays one recording row and follows its playback. The adapter owns one shared player and the
 * animation tied to it, so a tap stops whatever is playing, resets that animation, and then starts
 * this row's recording unless that same recording was the one playing.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.ui.face2face.message.AudioMessage;

import dorvonia.play.PlayCallback;

/**
 * A recording's row tapped: plays it from the visit's folder (stopping the one playing), its
 * voice icon moving while it plays; tapped while it plays, it stops.
 */
class AudioPlayListener implements View.OnClickListener, PlayCallback {

	final Face2FaceTalkAdapter adapter;
	final AudioMessage message;
	final AnimationDrawable animation;

	AudioPlayListener(Face2FaceTalkAdapter adapter, AudioMessage message, AnimationDrawable animation) {
		this.adapter = adapter;
		this.message = message;
		this.animation = animation;
	}

	@Override
	public void onClick(View v) {
		// This must be read before stop(), which would make isPlaying() false; it is true only
		// when this row's own recording is playing, so the tap just stops it.
		boolean same = adapter.animDrawable == animation && adapter.audioPlayer != null && adapter.audioPlayer.isPlaying();
		if (adapter.audioPlayer != null) {
			adapter.audioPlayer.stop();
			// This resets adapter.animDrawable, which is the previous row's animation and not
			// necessarily this one.
			onCompletion();
		}
		if (same) {
			return;
		}
		adapter.animDrawable = animation;
		adapter.audioPlayer = AudioPlayer.create(message.getAudioPath(), adapter.sessionId + "/");
		adapter.audioPlayer.setPlayListener(this);
		adapter.audioPlayer.play();
	}

	@Override
	public void onPrepared() {
		animation.start();
	}

	@Override
	public void onPlaying(long curPosition) {
	}

	@Override
	public void onCompletion() {
		if (adapter.animDrawable != null) {
			adapter.animDrawable.stop();
			// A stopped animation is left on its frame at index 2 rather than on whatever frame it
			// stopped at.
			adapter.animDrawable.selectDrawable(2);
		}
	}

	@Override
	public void onInterrupt() {
		onCompletion();
	}

	@Override
	public void onError() {
		onCompletion();
	}
}
