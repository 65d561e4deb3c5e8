/*
 * When a phase-two animation ends, starts phase three on the active stage's view, moving it from
 * 96% to 99% of progressRange. The bar keeps creeping forward without reaching the end.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;

/**
 * 进度条阶段2监听器
 *
 */
final class ProgressStageTwoListener implements Animator.AnimatorListener {

    final WaitingFragment fragment;

    ProgressStageTwoListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.fragment.stage == 1) {
            // Stage 1 takes 600000 ms (10 minutes); with a 500 px range, that moves the view from
            // 480 to 495 px.
            long thirdStageDuration = 1000 * 60 * 10;
            this.fragment.animateThirdPhase(0.96f * this.fragment.progressRange, 0.99f * this.fragment.progressRange, this.fragment.firstStageView, thirdStageDuration);
        } else {
            // Any other stage takes 900000 ms (15 minutes) on the second-stage view.
            long thirdStageDuration = 1000 * 60 * 15;
            this.fragment.animateThirdPhase(0.96f * this.fragment.progressRange, 0.99f * this.fragment.progressRange, this.fragment.secondStageView, thirdStageDuration);
        }

    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
