/*
 * Resets a ProgressBar to 0 and hides it when the animator ends; startProgressIncrement attaches
 * it after filling the bar.
 */
package com.calrevan.common.view;

import android.animation.Animator;
import android.view.View;
import android.widget.ProgressBar;

final class ProgressResetListener implements Animator.AnimatorListener {
    final ProgressBar progressBar;

    ProgressResetListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        progressBar.setProgress(0);
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animator)  {}

    @Override
    public final void onAnimationRepeat(Animator animator)  {}
}
