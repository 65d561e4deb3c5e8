/*
 * Base for screens that check a code sent by SMS or read out in a voice call. initVerifyCodeView
 * binds the hint and the two send buttons. switchToSmsVerify sets verifyType to 2 and runs a voice
 * timer on the voice button; switchToVoiceVerify sets it to 1 and runs an SMS timer on the SMS
 * button. Each switch rewrites the hint with a pink link and shows its button disabled and grey.
 * The timers, SmsCodeTimer and VoiceCodeTimer, update the public fields here, null their own field
 * when done, and are cancelled in onDestroy if still running.
 */
package com.calrevan.common.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.R;
import com.calrevan.common.utils.ToastUtils;

public class VerifyCodeActivity extends BaseFragmentActivity {
    public TextView voiceCodeButton;
    public TextView voiceCodeView;
    public TextView smsCodeButton;

    public CountDownTimer voiceCountdown;
    public CountDownTimer smsCountdown;

    /**
     * Starts at 1. switchToVoiceVerify sets it to 1 and switchToSmsVerify sets it to 2.
     */
    public int verifyType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Must run before either switch method or any timer tick, since those use the three views
     * without null checks.
     */
    public void initVerifyCodeView(View contentView) {
        voiceCodeView = (TextView) contentView.findViewById(R.id.tv_voice);
        smsCodeButton = (TextView) contentView.findViewById(R.id.tv_send_sms_code);
        voiceCodeButton = (TextView) contentView.findViewById(R.id.tv_send_voice_code);
    }

    /**
     * Appends text colored pink over its whole length and sets LinkMovementMethod on the view.
     * ForegroundColorSpan only colors the text, so any click handling must come from spans set
     * elsewhere.
     */
    public final void appendLink(TextView tv, String text) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.pink));
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void switchToSmsVerify() {
        verifyType = 2;

        // setText first replaces the old hint, so repeated switches do not stack links on top of
        // each other.
        voiceCodeView.setText(getString(R.string.modify_verify_type));
        appendLink(voiceCodeView, getString(R.string.sms_verify));

        // notify user
        if (voiceCountdown == null) {
            Toast toast = new Toast(this);
            LayoutInflater li = LayoutInflater.from(AppEnvironment.getContext());
            View v = li.inflate(R.layout.voice_dialog, null);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(v);
            toast.show();
            voiceCountdown = new VoiceCodeTimer(this);
            voiceCountdown.start();
        }

        // The button is disabled and greyed on every call, whatever the timer state;
        // VoiceCodeTimer.onFinish enables it again.
        voiceCodeButton.setEnabled(false);
        voiceCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
        voiceCodeButton.setBackgroundResource(R.color.transparent);
        voiceCodeButton.setVisibility(View.VISIBLE);
        smsCodeButton.setVisibility(View.INVISIBLE);
    }

    public final void switchToVoiceVerify(String message) {
        ToastUtils.showToast(message);
        verifyType = 1;
        voiceCodeView.setText(getString(R.string.cannot_receive_verify));
        appendLink(voiceCodeView, getString(R.string.voice_verify));

        // 开始短信倒计时
        if (smsCountdown == null) {
            smsCountdown = new SmsCodeTimer(this);
            smsCountdown.start();
        }

        smsCodeButton.setEnabled(false);
        smsCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
        smsCodeButton.setBackgroundResource(R.color.transparent);
        smsCodeButton.setVisibility(View.VISIBLE);
        voiceCodeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled before super.onDestroy so no further tick or finish touches the
        // views of a destroyed screen.
        if (smsCountdown != null) {
            smsCountdown.cancel();
            smsCountdown = null;
        }
        if (voiceCountdown != null) {
            voiceCountdown.cancel();
            voiceCountdown = null;
        }
        super.onDestroy();
    }
}
