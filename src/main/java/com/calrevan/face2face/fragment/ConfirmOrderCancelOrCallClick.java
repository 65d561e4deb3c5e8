/*
 * Click listener that forwards every tap to the fragment's cancelOrCall. The constructor is
 * private, so the static create factory is the only way to build one.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class ConfirmOrderCancelOrCallClick implements View.OnClickListener {
    private final Face2faceConfirmOrderFragment fragment;

    private ConfirmOrderCancelOrCallClick(Face2faceConfirmOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(Face2faceConfirmOrderFragment fragment) {
        return new ConfirmOrderCancelOrCallClick(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.cancelOrCall();
    }
}
