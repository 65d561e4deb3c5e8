package com.calrevan.common.view;

import android.view.View;

/**
 * Hides the error bar of the view.
 */
final class HideTopBarRunnable implements Runnable {
	final NetworkErrorTopView view;

	HideTopBarRunnable(NetworkErrorTopView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.topBar.setVisibility(View.GONE);
	}
}
