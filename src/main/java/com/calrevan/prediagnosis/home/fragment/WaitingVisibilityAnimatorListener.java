/*
 * On animation end, passes the stored show flag to WaitingFragment.updateStageViews. The fragment
 * therefore updates its stage views only once the visibility animation has finished, not when it
 * starts.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;

/**
 * 等待动画监听器
 *
 */
final class WaitingVisibilityAnimatorListener implements Animator.AnimatorListener {

    final WaitingFragment fragment;

    final boolean show;

    WaitingVisibilityAnimatorListener(WaitingFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fragment.updateStageViews(this.show);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
