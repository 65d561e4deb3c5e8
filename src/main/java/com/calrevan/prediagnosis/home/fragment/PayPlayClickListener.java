/*
 * Forwards a tap on the play button to DiagnosisPayFragment.togglePlay. The listener keeps no
 * state of its own and is built only through create.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 播放点击监听器
 *
 */
final class PayPlayClickListener implements View.OnClickListener {

    private final DiagnosisPayFragment fragment;

    private PayPlayClickListener(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayFragment fragment) {
        return new PayPlayClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        fragment.togglePlay();
    }

}
