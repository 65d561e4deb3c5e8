/*
 * Runnable that, when run, sends message 1 to the view's handler.
 */
package com.calrevan.common.view;

final class ShowErrorRunnable implements Runnable {
	final NetworkErrorTopView view;

	ShowErrorRunnable(NetworkErrorTopView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.handler.sendEmptyMessage(1);
	}
}
