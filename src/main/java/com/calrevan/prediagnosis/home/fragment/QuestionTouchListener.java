/*
 * Touch listener that passes each touch to QuestionFragment's static onMicrophoneTouch and returns
 * its result, so that method decides whether the event is consumed.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.MotionEvent;
import android.view.View;

final class QuestionTouchListener implements View.OnTouchListener {
    private final QuestionFragment fragment;

    private QuestionTouchListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(QuestionFragment fragment) {
        return new QuestionTouchListener(fragment);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return QuestionFragment.onMicrophoneTouch(fragment, view, event);
    }
}
