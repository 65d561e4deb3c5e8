/*
 * A tap on the attached view only calls DiagnosisPayFragment.stopFirstPlayer; no other logic runs
 * here. The private constructor leaves create as the only factory.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 支付刷新监听器
 *
 */
final class PayRefreshClickListener implements View.OnClickListener {

    private final DiagnosisPayFragment fragment;

    private PayRefreshClickListener(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayFragment fragment) {
        return new PayRefreshClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        this.fragment.stopFirstPlayer();
    }

}
