package com.calrevan.client.ui.face2face.adapter;

import android.view.View;

import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FaceTalkPresenterImpl;

/** A failed message's state button (its row in the tag): the chat sends it again. */
class ResendClickListener implements View.OnClickListener {

	private final Face2FaceTalkAdapter adapter;

	ResendClickListener(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object message = adapter.getItem((Integer) v.getTag());
		if (message != null) {
			adapter.handler.obtainMessage(Face2FaceTalkPresenterImpl.RESEND, message).sendToTarget();
		}
	}
}
