/*
 * Animator listener that makes the login screen's background image visible once the animation
 * ends. It ignores start, repeat and cancel.
 */
package com.calrevan.personal.activity;

import android.animation.Animator;
import android.view.View;

/**
 * 动画结束后显示背景视图
 */
final class LoginAnimationShowListener implements Animator.AnimatorListener {

    final LoginActivity activity;

    LoginAnimationShowListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // VISIBLE is set only at the end, so the image stays in its earlier state while the
        // animation runs.
        activity.bgImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

}
