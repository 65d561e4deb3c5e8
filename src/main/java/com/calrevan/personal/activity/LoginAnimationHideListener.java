/*
 * Animator listener that hides the login screen's third-party login layout once the animation
 * ends. It ignores start, repeat and cancel.
 */
package com.calrevan.personal.activity;

import android.animation.Animator;
import android.view.View;

/**
 * 动画结束后隐藏第三方登录面板
 */
final class LoginAnimationHideListener implements Animator.AnimatorListener {

    final LoginActivity activity;

    LoginAnimationHideListener(LoginActivity activity) {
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
        // GONE rather than INVISIBLE, so the layout also stops taking up space in its parent.
        activity.thirdLoginLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

}
