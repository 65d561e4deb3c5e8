/*
 * When the animator it is attached to ends, reveals WaitingFragment's step-two layout and then
 * starts its second animation. The layout is made visible first, so the animation plays on a shown
 * view.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * 显示进度动画监听器
 *
 */
final class SecondStageEndListener implements Animator.AnimatorListener {

    final WaitingFragment fragment;

    SecondStageEndListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fragment.waitingStep2Layout.setVisibility(View.VISIBLE);
        this.fragment.secondAnimation.start();

    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
