/*
 * Toggles the soft keyboard for the evaluation-reason screen when run: toggleSoftInput shows it if
 * hidden and hides it if shown, and the HIDE_NOT_ALWAYS flag governs only that hiding.
 */
package com.calrevan.face2face.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class EvaluationReasonKeyboardRunnable implements Runnable{
    final EvaluationReasonActivity activity;

    EvaluationReasonKeyboardRunnable(EvaluationReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
