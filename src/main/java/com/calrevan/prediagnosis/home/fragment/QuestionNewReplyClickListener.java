/*
 * Click listener that hands the click to processHomeMessage on the QuestionFragment it was created
 * for; the private constructor leaves create as the only factory.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class QuestionNewReplyClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionNewReplyClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionNewReplyClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.processHomeMessage();
    }
}
