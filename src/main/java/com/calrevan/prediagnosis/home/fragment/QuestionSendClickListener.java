/*
 * Click listener that calls onPublishClick on the QuestionFragment it was created for, ignoring
 * the clicked view; it is built only through create.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class QuestionSendClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionSendClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionSendClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.onPublishClick();
    }
}
