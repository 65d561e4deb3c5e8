/*
 * Animator listener that acts when its animation ends. It shows the login screen's verification
 * scroll view, lays it out below the title bar, and passes one pair of copy and original input
 * fields to LoginActivity.showCopyLoginLayout. The type fixed at construction picks the field pair
 * and the two visibility values passed; start, repeat and cancel do nothing.
 */
package com.calrevan.personal.activity;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrevan.personal.R;

/**
 * 动画结束后显示验证视图并切换输入框
 */
final class LoginAnimationSwitchListener implements Animator.AnimatorListener {

    final LoginActivity activity;

    /**
     * Picks the field pair on end: 1 phone, 2 password, 3 mobile, 4 code; any other value only
     * shows and repositions the scroll view.
     */
    final int type;

    LoginAnimationSwitchListener(LoginActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        activity.verificationScrollView.setVisibility(View.VISIBLE);
        // New params fill the parent and sit under the view with id rl_title, replacing whatever
        // params the scroll view had before.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_title);
        activity.verificationScrollView.setLayoutParams(layoutParams);

        // Types 1 and 2 pass VISIBLE then GONE, types 3 and 4 pass GONE then VISIBLE, each with
        // the copy field before the original.
        if (type == 1) {
            LoginActivity.showCopyLoginLayout(activity, View.VISIBLE, View.GONE, activity.phoneEditCopy, activity.phoneEdit);
        } else if (type == 2) {
            LoginActivity.showCopyLoginLayout(activity, View.VISIBLE, View.GONE, activity.passwordEditCopy, activity.passwordEdit);
        } else if (type == 3) {
            LoginActivity.showCopyLoginLayout(activity, View.GONE, View.VISIBLE, activity.mobileEditCopy, activity.mobileEdit);
        } else if (type == 4) {
            LoginActivity.showCopyLoginLayout(activity, View.GONE, View.VISIBLE, activity.codeEditCopy, activity.codeEdit);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

}
