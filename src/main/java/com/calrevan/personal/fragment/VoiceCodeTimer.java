/*
 * 60 second countdown with 1 second ticks for the voice code button of a VerifyCodeFragment,
 * mirroring SmsCodeTimer: ticks show the remaining seconds, and the end restores the enabled
 * button.
 */
package com.calrevan.personal.fragment;

import android.os.CountDownTimer;

import com.calrevan.personal.R;

/**
 * 电话验证计时器
 *
 */
final class VoiceCodeTimer extends CountDownTimer {

	final VerifyCodeFragment fragment;

	VoiceCodeTimer(VerifyCodeFragment fragment) {
		super(60 * 1000, 1000);
		this.fragment = fragment;
	}

	@Override
	public void onTick(final long time) {
		// Integer division truncates, so 30,400 ms left shows 30.
		long seconds = time /1000 ;
		fragment.voiceCodeButton.setText(String.format(fragment.getString(R.string.resend_voice_code), seconds));
	}

	@Override
	public void onFinish() {
		// Cleared first so the fragment can start a new voice countdown and the toggle sees the
		// channel as free.
		fragment.voiceTimer=null;
		fragment.voiceCodeButton.setEnabled(true);
		fragment.voiceCodeButton.setText(fragment.getString(R.string.get_voice_code));
		fragment.voiceCodeButton.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
		fragment.voiceCodeButton.setTextColor(fragment.getResources().getColor(R.color.white));
	}
}
