/*
 * 60 second countdown with 1 second ticks for the SMS code button of a VerifyCodeFragment; each
 * tick writes the remaining seconds into the button text, and the end re-enables the button.
 */
package com.calrevan.personal.fragment;

import android.os.CountDownTimer;

import com.calrevan.personal.R;

/**
 * 短信验证计时器
 *
 */
final class SmsCodeTimer extends CountDownTimer {

	final VerifyCodeFragment fragment;

	SmsCodeTimer(VerifyCodeFragment fragment) {
		super(60 * 1000, 1000);
		this.fragment = fragment;
	}

	@Override
	public void onTick(final long time) {
		// Integer division truncates, so 59,600 ms left shows 59.
		long seconds = time /1000 ;
		fragment.smsCodeButton.setText(String.format(fragment.getString(R.string.resend_code),seconds));
	}

	@Override
	public void onFinish() {
		// Cleared first so the fragment's smsTimer null checks allow a new countdown.
		fragment.smsTimer=null;
		fragment.smsCodeButton.setEnabled(true);
		fragment.smsCodeButton.setText(fragment.getString(R.string.get_sms_code));
		fragment.smsCodeButton.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
		fragment.smsCodeButton.setTextColor(fragment.getResources().getColor(R.color.white));
	}
}
