/*
 * Runs a sixty-second, one-second-step countdown for VerifyCodeActivity's voice code button; it
 * mirrors SmsCodeTimer but uses the voice strings and the voice fields.
 */
package com.calrevan.common.activity;

import android.os.CountDownTimer;

import com.calrevan.common.R;

final class VoiceCodeTimer extends CountDownTimer {
    final VerifyCodeActivity activity;

    VoiceCodeTimer(VerifyCodeActivity activity) {
        super(60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long countDownSecond = millisUntilFinished / 1000;
        // The resend text is formatted with the whole seconds left, so 30,999 ms shows as 30.
        activity.voiceCodeButton.setText(String.format(activity.getString(R.string.resend_voice_code), countDownSecond));
    }

    @Override
    public final void onFinish() {
        // Nulling voiceCountdown lets the next switchToSmsVerify call show its toast and start a
        // new timer.
        activity.voiceCountdown = null;
        activity.voiceCodeButton.setEnabled(true);
        activity.voiceCodeButton.setText(activity.getString(R.string.get_voice_code));
        activity.voiceCodeButton.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
        activity.voiceCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
    }
}
