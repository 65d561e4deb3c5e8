/*
 * Close button listener for the pay state page that finishes the hosting activity on each tap.
 * Instances are made only by create, because the constructor is private.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class PayStateCloseClick implements View.OnClickListener {
    private final PayStateFragment fragment;

    private PayStateCloseClick(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    public static View.OnClickListener create(PayStateFragment payStateFragment) {
        return new PayStateCloseClick(payStateFragment);
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
