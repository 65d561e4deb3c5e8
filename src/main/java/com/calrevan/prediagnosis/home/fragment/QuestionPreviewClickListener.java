/*
 * Click listener that calls previewPhotos on the QuestionFragment it was created for, ignoring
 * which view was clicked; it is built only through create.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class QuestionPreviewClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionPreviewClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionPreviewClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.previewPhotos();
    }
}
