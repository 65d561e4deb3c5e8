/*
 * Sets the animated view GONE when its animator ends. Android also calls onAnimationEnd after a
 * cancel, so a cancelled hide still leaves the view GONE.
 */
package com.calrevan.common.view;

import android.animation.Animator;
import android.view.View;

final class HideViewOnEndListener implements Animator.AnimatorListener {
    final View view;
    HideViewOnEndListener(View view) {
        this.view = view;
    }
    @Override
    public final void onAnimationStart(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {view.setVisibility(View.GONE);}

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationRepeat(Animator animator) {}
}
