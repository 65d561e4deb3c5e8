/*
 * Click listener that forwards each tap to the pay state fragment's handleDetailClick. The static
 * create factory is the only way to build it.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class PayStateDetailClick implements View.OnClickListener {
    private final PayStateFragment fragment;

    private PayStateDetailClick(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    public static View.OnClickListener create(PayStateFragment payStateFragment) {
        return new PayStateDetailClick(payStateFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.handleDetailClick();
    }
}
