package com.calrevan.client.ui.face2face.adapter;

import android.view.View;

/** A row of the chat tapped outside its voice or picture: the recording playing stops. */
class ItemClickListener implements View.OnClickListener {

	private final Face2FaceTalkAdapter adapter;

	ItemClickListener(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.audioPlayer != null) {
			adapter.audioPlayer.stop();
		}
	}
}
