/*
 * Forwards a tap on the second play button to DiagnosisPayFragment.togglePlaySecond. The listener
 * holds only the fragment and is built through the static create factory.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 第二个播放按钮点击监听器
 *
 */
final class PayPlaySecondClickListener implements View.OnClickListener {

    private final DiagnosisPayFragment fragment;

    private PayPlaySecondClickListener(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayFragment fragment) {
        return new PayPlaySecondClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        this.fragment.togglePlaySecond();
    }

}
