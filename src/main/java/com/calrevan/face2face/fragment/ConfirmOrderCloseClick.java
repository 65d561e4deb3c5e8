/*
 * Close button listener that finishes the activity hosting the confirm-order fragment on each tap.
 * It is built only through create.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class ConfirmOrderCloseClick implements View.OnClickListener {
    private final Face2faceConfirmOrderFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fragment must be attached at tap time, since finish is called on getActivity without
        // a null check.
        fragment.getActivity().finish();
    }

    private ConfirmOrderCloseClick(Face2faceConfirmOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(Face2faceConfirmOrderFragment fragment) {
        return new ConfirmOrderCloseClick(fragment);
    }
}
