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
		// After 1 s the next handled URL starts a new timer and counts from 0 again.
		this.activity.countDownTimer = null;
		this.activity.count = 0;

	}

}
