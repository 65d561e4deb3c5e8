/*
 * Click listener that calls togglePlay on the DiagnosisPayOutFragment it wraps, on every tap and
 * without debouncing. Instances come only from the static create factory.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class PayOutFirstClickListener implements View.OnClickListener {
    private final DiagnosisPayOutFragment fragment;

    private PayOutFirstClickListener(DiagnosisPayOutFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayOutFragment fragment) {
        return new PayOutFirstClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.togglePlay();
    }

}
