package com.calrevan.common.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the error bar of the view.
 */
final class NetworkErrorHandler extends Handler {
	final NetworkErrorTopView view;

	NetworkErrorHandler(NetworkErrorTopView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.showTopBar();
		}
	}
}
