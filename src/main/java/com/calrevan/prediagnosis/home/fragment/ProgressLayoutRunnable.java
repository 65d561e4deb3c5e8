/*
 * Binds both stage progress views from the given root and stores the first stage view's width as
 * the fragment's progressRange. It then starts the progress animation, which depends on that
 * range.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

import com.calrevan.prediagnosis.R;

/**
 * 进度条布局任务
 *
 */
final class ProgressLayoutRunnable implements Runnable {

    final WaitingFragment fragment;

    final View view;

    ProgressLayoutRunnable(WaitingFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        this.fragment.firstStageView = this.view.findViewById(R.id.progress_over1);
        this.fragment.secondStageView = this.view.findViewById(R.id.progress_over2);
        // getWidth returns 0 before layout, which would make every range-based target 0, so this
        // must run after the view is measured.
        this.fragment.progressRange = this.fragment.firstStageView.getWidth();

        WaitingFragment.startProgressAnimation(this.fragment);
    }

}
