/*
 * When a phase-one animation ends, starts phase two on the current stage's view, moving it from
 * 80% to 96% of progressRange.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;

/**
 * 进度条阶段1监听器
 *
 */
final class ProgressStageOneListener implements Animator.AnimatorListener {

    final WaitingFragment fragment;

    ProgressStageOneListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.fragment.stage == 1) {
            // Stage 1 takes 60000 ms; with a 500 px range, the view moves from 400 to 480 px.
            long secondStageDuration = 1000 * 60;
            this.fragment.animateSecondPhase(this.fragment.progressRange * 0.8f, this.fragment.progressRange * 0.96f, this.fragment.firstStageView, secondStageDuration);
        } else {
            // Any other stage runs three times longer, 180000 ms, on the second-stage view.
            long secondStageDuration = 1000 * 60 * 3;
            this.fragment.animateSecondPhase(this.fragment.progressRange * 0.8f, this.fragment.progressRange * 0.96f, this.fragment.secondStageView, secondStageDuration);
        }

    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
