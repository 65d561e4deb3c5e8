/*
 * Click listener that forwards every tap to the fragment's openNavigation. Instances come only
 * from the static create factory, because the constructor is private.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class ConfirmOrderNavigationClick implements View.OnClickListener {
    private final Face2faceConfirmOrderFragment fragment;

    private ConfirmOrderNavigationClick(Face2faceConfirmOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(Face2faceConfirmOrderFragment fragment) {
        return new ConfirmOrderNavigationClick(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.openNavigation();
    }
}
