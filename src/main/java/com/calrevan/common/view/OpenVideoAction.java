/*
 * Dialog callback that, on confirm, passes the activity and URL it was built with to
 * VideoPlaybackHelper.openInExternalPlayer; cancelling does nothing.
 */
package com.calrevan.common.view;

import android.app.Activity;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * {@link DialogCallback} that opens a video in an external player on confirm.
 */
final class OpenVideoAction implements DialogCallback {
	final VideoPlaybackHelper owner;
	final Activity activity;
	final String url;

	OpenVideoAction(VideoPlaybackHelper owner,
	                Activity activity,
	                String url) {
		this.owner = owner;
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onConfirm() {
		VideoPlaybackHelper.openInExternalPlayer(activity, url);
	}

	@Override
	public void onCancel() {
	}
}
