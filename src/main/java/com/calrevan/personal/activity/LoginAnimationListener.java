/*
 * Animator listener that re-enables LoginActivity's phone, mobile, password and code inputs when
 * an animation ends. The start, cancel and repeat callbacks are empty.
 */
package com.calrevan.personal.activity;

import android.animation.Animator;

/**
 * Animation listener.
 * @see LoginActivity
 */
final class LoginAnimationListener implements Animator.AnimatorListener {
    final LoginActivity loginActivity;

    LoginAnimationListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the four inputs are re-enabled even
     * when the animation is cut short.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        loginActivity.phoneEdit.setEnabled(true);
        loginActivity.mobileEdit.setEnabled(true);
        loginActivity.passwordEdit.setEnabled(true);
        loginActivity.codeEdit.setEnabled(true);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
