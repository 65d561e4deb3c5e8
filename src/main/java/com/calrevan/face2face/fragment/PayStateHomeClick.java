/*
 * Click listener that forwards each tap to the pay state fragment's goHome. It is built only
 * through the static create factory.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class PayStateHomeClick implements View.OnClickListener {
    private final PayStateFragment fragment;

    private PayStateHomeClick(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    public static View.OnClickListener create(PayStateFragment payStateFragment) {
        return new PayStateHomeClick(payStateFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.goHome();
    }
}
