/*
 * Click listener that calls goToUnderwayService on the QuestionFragment it was created for; it is
 * built only through create, since the constructor is private.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class QuestionOrderClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionOrderClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionOrderClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.goToUnderwayService();
    }
}
