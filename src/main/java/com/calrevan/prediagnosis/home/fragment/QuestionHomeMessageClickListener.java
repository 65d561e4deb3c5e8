package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * Forwards a tap to processHomeMessage on the fragment it was built for.
 */
final class QuestionHomeMessageClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionHomeMessageClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionHomeMessageClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.processHomeMessage();
    }
}
