/*
 * Completes an AnimationView hide when its animator ends: it clears shown, runs onHideFinished,
 * removes the children and sets the view GONE.
 */
package com.calrevan.common.view;

import android.animation.Animator;
import android.view.View;

final class HideAnimationListener implements Animator.AnimatorListener {
    final AnimationView view;

    HideAnimationListener(AnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.shown = false;
        // onHideFinished runs before removeAllViews, so the hook still sees the children.
        view.onHideFinished();
        view.removeAllViews(); // 清除所有子视图
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}

    @Override
    public final void onAnimationRepeat(Animator animator) {}
}
