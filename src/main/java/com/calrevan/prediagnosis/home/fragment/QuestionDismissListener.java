/*
 * Dialog dismiss listener that, whenever the dialog closes by any route, passes the PrefsStore it
 * was built with to increaseReportCount on the fragment.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.DialogInterface;

import com.calrevan.common.utils.PrefsStore;

final class QuestionDismissListener implements DialogInterface.OnDismissListener {
    private final QuestionFragment fragment;
    /**
     * Held only to be handed on to increaseReportCount; this class never reads it.
     */
    private final PrefsStore handler;

    private QuestionDismissListener(QuestionFragment fragment, PrefsStore handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    public static DialogInterface.OnDismissListener create(QuestionFragment fragment, PrefsStore handler) {
        return new QuestionDismissListener(fragment, handler);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.increaseReportCount(handler);
    }
}
