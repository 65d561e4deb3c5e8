/*
 * Click handler that MyReplyPresenter gives to showRetry(). It calls the view's retry() unless
 * onFinish() has cleared the view.
 */
package com.calrevan.forum.ui.presenter.activity;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	private final MyReplyPresenter presenter;

	RetryClickListener(MyReplyPresenter myReplyPresenter) {
		presenter = myReplyPresenter;
	}

	@Override
	public void onClick(View v) {
		if (presenter.view!=null) {
			presenter.view.retry();
		}
	}
}
