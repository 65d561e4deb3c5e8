/*
 * Default right-button handler set in onCreate: each click opens the share dialog, built from the
 * share data that the page last supplied.
 */
package com.calrevan.webkit.third;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {

	private final WebViewActivity activity;

	private ShareClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(WebViewActivity activity) {
		return new ShareClickListener(activity);
	}

	@Override
	public final void onClick(View v) {
		activity.showShareDialog();
	}
}
