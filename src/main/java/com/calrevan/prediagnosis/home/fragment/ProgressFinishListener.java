package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;

/**
 * 进度条完成第二阶段监听器
 *
 */
final class ProgressFinishListener implements Animator.AnimatorListener {

    final WaitingFragment fragment;

    ProgressFinishListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Stage 1 moves on to the second stage. Other stages reach the third step and, 1400 ms later,
        // send message 100 to the fragment's handler.
        if (this.fragment.stage == 1) {
            this.fragment.enterSecondStage();
        } else {
            this.fragment.reachThirdStep();
            this.fragment.handler.sendEmptyMessageDelayed(100, 1400);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
