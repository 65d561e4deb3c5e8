/*
 * Supplies a DialogHelper.DialogCallback for a dialog raised from a QuestionFragment; the fragment
 * passed in is kept in a package-visible field.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.view.DialogHelper;

/**
 * Neither button triggers any action here.
 */
final class QuestionReportDialogListener implements DialogHelper.DialogCallback {
    final QuestionFragment fragment;

    QuestionReportDialogListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
