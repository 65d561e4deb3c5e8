/*
 * Click listener that forwards every tap to the confirm-order fragment's openMyCoupon. The
 * constructor is private, so the static create factory is the only way to build one.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class ConfirmOrderCouponClickListener implements View.OnClickListener {

    private final Face2faceConfirmOrderFragment fragment;

    private ConfirmOrderCouponClickListener(Face2faceConfirmOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(Face2faceConfirmOrderFragment fragment) {
        return new ConfirmOrderCouponClickListener(fragment);
    }

    @Override
    public final void onClick(android.view.View view) {
        fragment.openMyCoupon();
    }
}
