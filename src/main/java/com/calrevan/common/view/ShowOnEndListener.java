package com.calrevan.common.view;

import android.animation.Animator;

/**
 * Marks the AnimationView shown only once the show animation has ended, then calls onShowFinished.
 */
final class ShowOnEndListener implements Animator.AnimatorListener {
    final AnimationView view;
    ShowOnEndListener(AnimationView view) {
        this.view = view;
    }
    @Override
    public final void onAnimationStart(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.shown = true;
        view.onShowFinished();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationRepeat(Animator animator) {}
}
