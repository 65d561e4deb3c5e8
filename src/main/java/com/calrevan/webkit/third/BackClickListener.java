/*
 * Title-bar back button handler: each click asks the activity to step back in page history, or to
 * finish when there is none.
 */
package com.calrevan.webkit.third;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private final WebViewActivity activity;

	private BackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(WebViewActivity activity) {
		return new BackClickListener(activity);
	}

	@Override
	public final void onClick(View v) {
		activity.goBackOrFinish();
	}
}
