/*
 * A tap on the attached view only calls DiagnosisPayFragment.stopCurrentPlayback; nothing else
 * runs here. Instances come solely from the static create factory.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 支付重试监听器
 *
 */
final class PayRetryClickListener implements View.OnClickListener {

    private final DiagnosisPayFragment fragment;

    private PayRetryClickListener(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayFragment fragment) {
        return new PayRetryClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        this.fragment.stopCurrentPlayback();
    }

}
