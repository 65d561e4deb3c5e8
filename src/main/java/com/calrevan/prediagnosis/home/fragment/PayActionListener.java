/*
 * Click listener whose only action is to stop DiagnosisPayFragment's second player. The private
 * constructor leaves create as the only way to build one.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 支付动作监听器
 *
 */
final class PayActionListener implements View.OnClickListener {

    private final DiagnosisPayFragment fragment;

    private PayActionListener(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayFragment fragment) {
        return new PayActionListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        this.fragment.stopSecondPlayer();
    }

}
