/*
 * Click listener that forwards each tap to the pay state fragment's showHospitalNavigation.
 * Instances come only from the static create factory.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class PayStateNavigationClick implements View.OnClickListener {
    private final PayStateFragment fragment;

    private PayStateNavigationClick(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    public static View.OnClickListener create(PayStateFragment payStateFragment) {
        return new PayStateNavigationClick(payStateFragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.showHospitalNavigation();
    }
}
