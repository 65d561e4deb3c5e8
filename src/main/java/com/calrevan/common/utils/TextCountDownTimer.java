/*
 * Counts down once per second for DateUtils.showCountdown. It writes the remaining seconds into
 * the TextView through the given format text and stores the remaining milliseconds on its owner.
 * When it finishes, it clears the owner's timer, shows the zero text and sends message 0 to the
 * handler.
 */
package com.calrevan.common.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

final class TextCountDownTimer extends CountDownTimer {
	final DateUtils dateUtils;
	final TextView textView;
	final String text;
	final Handler handler;

	TextCountDownTimer(DateUtils dateUtils, long millisInFuture,
			TextView textView, String text, Handler handler) {
		// Ticks every 1000 ms, so the text changes at most once a second.
		super(millisInFuture, 1000L);
		this.dateUtils = dateUtils;
		this.textView = textView;
		this.text = text;
		this.handler = handler;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		this.dateUtils.remainingMillis = millisUntilFinished;
		// Milliseconds are turned into whole seconds before formatting, so 61500 ms shows as
		// "01分01秒".
		this.textView.setText(Html.fromHtml(String.format(this.text,
				DateUtils.formatDuration(millisUntilFinished / 1000L))));
	}

	@Override
	public final void onFinish() {
		// Clearing the owner's timer lets a later showCountdown start a new countdown.
		this.dateUtils.timer = null;
		this.textView.setText(Html.fromHtml(String.format(this.text, "00分00秒")));
		this.handler.sendEmptyMessage(0);
	}
}
