/*
 * Submit button listener that calls the fragment's submitOrder on each tap. It keeps no state of
 * its own, and the private constructor means instances come only from create.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class ConfirmOrderSubmitClick implements View.OnClickListener {
    private final Face2faceConfirmOrderFragment fragment;

    private ConfirmOrderSubmitClick(Face2faceConfirmOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(Face2faceConfirmOrderFragment fragment) {
        return new ConfirmOrderSubmitClick(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.submitOrder();
    }
}
