/*
 * Click listener that shows a confirm-and-cancel dialog whose title is the delete_question string
 * resource.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.R;

final class QuestionDeleteClickListener implements View.OnClickListener {
    private final QuestionFragment fragment;

    private QuestionDeleteClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuestionFragment fragment) {
        return new QuestionDeleteClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        DialogHelper dialogHelper = new DialogHelper();
        String title = fragment.getString(R.string.delete_question);
        // A new ClearRecordingDialogListener bound to the same fragment receives the choice;
        // getActivity supplies the dialog's context, so the fragment must be attached.
        dialogHelper.showSimpleConfirmCancelDialog(fragment.getActivity(), title, new ClearRecordingDialogListener(fragment));
    }
}
