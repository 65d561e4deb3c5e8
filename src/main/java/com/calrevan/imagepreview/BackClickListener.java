/*
 * Ends the preview screen when tapped by finishing the activity passed at construction.
 */
package com.calrevan.imagepreview;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private final CommPreviewActivity activity;

	BackClickListener(CommPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
