/*
 * Click listener that shows the status view's loading state and then requests the order detail
 * again.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class PayStateConfirmClick implements View.OnClickListener {
    final PayStateFragment fragment;

    PayStateConfirmClick(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    @Override
    public final void onClick(View view) {
        // Loading is shown first, so the view reads as busy while the request runs.
        this.fragment.statusView.showLoading("");
        this.fragment.requestOrderDetail();
    }
}
