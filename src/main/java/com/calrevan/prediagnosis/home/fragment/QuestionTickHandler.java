/*
 * Handler callback that stops the fragment's ripple animation on every message, whatever its code.
 * It returns false so the Handler's own handling still runs.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 停止波纹动画的消息处理
 */
final class QuestionTickHandler implements Handler.Callback {

    final QuestionFragment fragment;

    QuestionTickHandler(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        this.fragment.rippleBackground.stopRippleAnimation();
        return false;
    }

}
