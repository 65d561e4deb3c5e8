/*
 * Click listener that calls takePhoto on the QuestionFragment it was created for, ignoring the
 * clicked view; instances come only from create.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class QuestionPhotoClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionPhotoClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionPhotoClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.takePhoto();
    }
}
