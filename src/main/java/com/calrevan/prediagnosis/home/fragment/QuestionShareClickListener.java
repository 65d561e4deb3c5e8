package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * Forwards a tap to shareMessages on the fragment it was built for.
 */
final class QuestionShareClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionShareClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionShareClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.shareMessages();
    }
}
