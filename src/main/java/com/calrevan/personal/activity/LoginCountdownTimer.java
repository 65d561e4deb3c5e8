/*
 * Sixty-second countdown that ticks once a second and writes the remaining seconds into both SMS
 * code buttons. When it finishes it clears the activity's smsCountDownTimer reference and restores
 * the get-SMS-code label on both.
 */
package com.calrevan.personal.activity;

import android.os.CountDownTimer;

import com.calrevan.personal.R;

final class LoginCountdownTimer extends CountDownTimer {

    final LoginActivity activity;

    LoginCountdownTimer(LoginActivity activity) {
        super(60 * 1000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59,400 ms left is shown as 59.
        long seconds = (millisUntilFinished / 1000);
        LoginActivity.updateSmsCountdownText(activity, activity.sendSmsCodeText, activity.sendSmsCodeTextCopy, seconds);
    }

    @Override
    public final void onFinish() {
        activity.smsCountDownTimer = null;
        LoginActivity.resetVerifyButtons(activity, activity.sendSmsCodeText, activity.sendSmsCodeTextCopy, activity.getString(R.string.get_sms_code));
    }

}
