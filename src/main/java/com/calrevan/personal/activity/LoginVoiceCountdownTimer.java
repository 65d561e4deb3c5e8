/*
 * Sixty-second countdown that ticks once a second and writes the remaining seconds into both voice
 * code buttons. When it finishes it clears the activity's voiceCountDownTimer reference and
 * restores the get-voice-code label on both.
 */
package com.calrevan.personal.activity;

import android.os.CountDownTimer;

import com.calrevan.personal.R;

final class LoginVoiceCountdownTimer extends CountDownTimer {

    final LoginActivity activity;

    LoginVoiceCountdownTimer(LoginActivity activity) {
        super(60 * 1000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 1,999 ms left is shown as 1.
        long seconds = (millisUntilFinished / 1000);
        LoginActivity.updateVoiceCountdownText(activity, activity.sendVoiceCodeText, activity.sendVoiceCodeTextCopy, seconds);
    }

    @Override
    public final void onFinish() {
        activity.voiceCountDownTimer = null;
        LoginActivity.resetVerifyButtons(activity, activity.sendVoiceCodeText, activity.sendVoiceCodeTextCopy, activity.getString(R.string.get_voice_code));
    }

}
