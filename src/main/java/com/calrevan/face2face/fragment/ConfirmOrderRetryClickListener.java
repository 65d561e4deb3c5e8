/*
 * Click listener that calls the confirm-order fragment's retryLoad on every tap. The constructor
 * is private, so create is the only way to get an instance.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class ConfirmOrderRetryClickListener implements View.OnClickListener {

    private final Face2faceConfirmOrderFragment fragment;

    private ConfirmOrderRetryClickListener(Face2faceConfirmOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(Face2faceConfirmOrderFragment fragment) {
        return new ConfirmOrderRetryClickListener(fragment);
    }

    @Override
    public final void onClick(android.view.View view) {
        fragment.retryLoad();
    }
}
