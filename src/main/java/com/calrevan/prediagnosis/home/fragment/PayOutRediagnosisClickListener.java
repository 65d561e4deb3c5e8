/*
 * Sends a click on any view to the pay-out fragment's rediagnosis request; the listener adds no
 * checks or state.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class PayOutRediagnosisClickListener implements View.OnClickListener {
    private final DiagnosisPayOutFragment fragment;

    private PayOutRediagnosisClickListener(DiagnosisPayOutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sole way to build one; the constructor is private.
     */
    public static View.OnClickListener create(DiagnosisPayOutFragment fragment) {
        return new PayOutRediagnosisClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.requestRediagnosis();
    }
}
