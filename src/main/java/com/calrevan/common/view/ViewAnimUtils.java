/*
 * Static animation helpers for views. They show and hide views with scale animations, set margins,
 * and drive a time-based ProgressBar fill. startProgressAnimation and startProgressIncrement both
 * use a 0 to 1000 scale and return their animators. The increment run completes the bar, after
 * which ProgressResetListener empties and hides it.
 */
package com.calrevan.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public final class ViewAnimUtils {
    /** 显示View */
    public static void showWithScaleAnimation(View view) {
        // Only INVISIBLE or GONE views are animated; a visible one is left as it is.
        if (view.getVisibility() == View.VISIBLE) return;

        view.setVisibility(View.VISIBLE);
        // Keyframes 0, 1, 1 are evenly spaced, so full size is reached halfway through and then
        // held. With the symmetric interpolator, that point falls at 750 of the 1500 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,scaleX,scaleY).setDuration(1500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /** 隐藏View */
    public static void hideWithScaleAnimation(View view) {
        // An INVISIBLE view still passes this check, is animated, and ends up GONE.
        if (view.getVisibility() == View.GONE) return;


        // Mirror of the show keyframes: the view shrinks to 0 by about 750 ms, stays at 0, and
        // HideViewOnEndListener sets it GONE at 1500 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0f, 0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(1500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new HideViewOnEndListener(view));
        animator.start();
    }

    public static void setViewMargins(View view, int leftMargins, int topMargins,
                                      int rightMargins) {
        // Margins are applied only when the layout params are MarginLayoutParams; otherwise
        // nothing changes. The bottom margin is set to 0.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            params.setMargins(leftMargins, topMargins, rightMargins, 0);
            // Reassigning the params makes the new margins take effect in the next layout pass.
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            params.setMargins(leftMargins, topMargins, rightMargins, 0);
            view.setLayoutParams(params);
        } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            params.setMargins(leftMargins, topMargins, rightMargins, 0);
            view.setLayoutParams(params);
        }
    }

    // Three progress stages, each started after the previous one ends
    public static Animator startProgressAnimation(ProgressBar progressBar) {

        // With max 1000, progress is counted in tenths of a percent; for example, 700 shows 70%.
        if ((progressBar.getMax() != 1000)) progressBar.setMax(1000);


        // Stage 1 goes from 1 to 700 in 800 ms, speeding up.
        ObjectAnimator animation1 = ObjectAnimator.ofInt(progressBar,"progress",1, 700);
        animation1.setDuration(800);
        animation1.setInterpolator(new AccelerateInterpolator());


        // Stage 2 starts at 710, so the bar jumps 10 units at the handover, then goes to 850 in
        // 400 ms while slowing down.
        ObjectAnimator animation2 = ObjectAnimator.ofInt(progressBar, "progress",710, 850);
        animation2.setDuration(400);
        animation2.setInterpolator(new DecelerateInterpolator());


        // Stage 3 creeps from 860 to 980 over 20 s and stops at 98%; reaching 1000 is left to
        // startProgressIncrement.
        ObjectAnimator animation3 = ObjectAnimator.ofInt(progressBar,"progress",860, 980);
        animation3.setDuration(20000);
        animation3.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();

        // before() chains the stages so that each starts when the previous one ends: 1.2 s to
        // reach 850, then 20 s more, for 21.2 s in total.
        animatorSet.play(animation1).before(animation2);
        animatorSet.play(animation2).before(animation3);

        animatorSet.start();

        // Returned so the caller can cancel the sequence; startProgressIncrement does not stop it.
        return animatorSet;
    }

    public static Animator startProgressIncrement(ProgressBar progressBar) {


        if ((progressBar.getMax() != 1000)) progressBar.setMax(1000);


        // Continues from the current value: at 900 the bar animates 901 to 1000 in 500 ms, then
        // ProgressResetListener sets it to 0 and hides it.
        int progress = progressBar.getProgress();
        // If the bar is already at 1000, the start value 1001 is clamped by ProgressBar to its
        // max.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar,"progress",progress + 1, 1000);

        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.addListener(new ProgressResetListener(progressBar));
        animation.start();
        return animation;
    }
}
