/*
 * Runs a sixty-second countdown for VerifyCodeActivity's SMS code button, ticking once per second
 * and writing the remaining time into the button text.
 */
package com.calrevan.common.activity;

import android.os.CountDownTimer;

import com.calrevan.common.R;

final class SmsCodeTimer extends CountDownTimer {
    final VerifyCodeActivity activity;

    SmsCodeTimer(VerifyCodeActivity activity) {
        super(60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows as 59 seconds.
        long countDownSecond = millisUntilFinished / 1000;
        activity.smsCodeButton.setText(String.format(activity.getString(R.string.resend_code), countDownSecond));
    }

    @Override
    public final void onFinish() {
        // Clearing the field lets switchToVoiceVerify start a fresh timer on its next call, since
        // it only creates one when smsCountdown is null. The button then gets back its enabled
        // look.
        activity.smsCountdown = null;
        activity.smsCodeButton.setEnabled(true);
        activity.smsCodeButton.setText(activity.getString(R.string.get_sms_code));
        activity.smsCodeButton.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
        activity.smsCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
    }
}
