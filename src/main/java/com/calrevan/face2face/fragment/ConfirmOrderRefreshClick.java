/*
 * Click listener that calls the fragment's loadOrderData on every tap, so the order data is
 * fetched again on each tap.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class ConfirmOrderRefreshClick implements View.OnClickListener {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderRefreshClick(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadOrderData();
    }
}
