package com.calrevan.webkit.third;

import android.os.CountDownTimer;

final class WebviewCountDownTimer extends CountDownTimer {

	final BaseWebviewActivity activity;

	WebviewCountDownTimer(BaseWebviewActivity baseWebViewActivity) {
		super(1000, 500);
		this.activity = baseWebViewActivity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {

	}

	@Override
	public final void onFinish() {
		BaseWebviewActivity.access$3900(this.activity);
		BaseWebviewActivity.access$4000(this.activity);

	}

}
