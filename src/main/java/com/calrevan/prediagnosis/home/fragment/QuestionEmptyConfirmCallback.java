package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.DialogHelper;

/**
 * Neither button triggers any action here.
 */
final class QuestionEmptyConfirmCallback implements DialogHelper.DialogCallback {
    final QuestionFragment fragment;

    QuestionEmptyConfirmCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
