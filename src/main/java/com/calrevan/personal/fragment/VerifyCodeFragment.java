/*
 * Base for verification code screens, holding the SMS and voice countdown timers, the three
 * buttons they update, and the verifyType flag. Subclasses assign the buttons. SmsCodeTimer and
 * VoiceCodeTimer write into those buttons and set their own timer field back to null when they
 * finish.
 */
package com.calrevan.personal.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.personal.R;

/**
 * 验证码界面
 *
 */

public class VerifyCodeFragment extends BaseFragment{

    public int verifyType = 1;        // 短信验证与语音验证的标识

	public CountDownTimer smsTimer;
	public CountDownTimer voiceTimer;
	public TextView toggleButton;
	public TextView smsCodeButton;
	public TextView voiceCodeButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

    /**
     * 在文字后追加粉色文字
     * @param toggleButton
     * @param verifyString
     */
    public final void appendColoredText(TextView toggleButton, String verifyString) {
        // The span covers the whole added string, and append keeps the existing text, so callers
        // set the base text first.
        SpannableString coloredString = new SpannableString(verifyString);
        coloredString.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.pink)), 0,
                verifyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        toggleButton.append(coloredString);
        toggleButton.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from writing into views that are going away, and nulling
        // lets a new view start fresh countdowns.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
            voiceTimer = null;
        }
        super.onDestroyView();
    }
}
