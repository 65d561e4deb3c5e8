/*
 * Chains WaitingFragment progress animations: when the animator it listens to ends, it can reveal
 * the step-two layout and start the second animation. It then starts the phase chosen by stage,
 * using the stored start position, end position and target view.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * 动画链式监听器
 *
 */
final class AnimationChainListener implements Animator.AnimatorListener {

    final WaitingFragment fragment;

    final boolean show;

    /**
     * Phase to start on end, from 1 to 3; any other value starts no phase.
     */
    final int stage;

    final float fromX;

    final float toX;

    final View target;

    final long endTime;

    final long startTime;

    AnimationChainListener(WaitingFragment fragment, boolean show, int stage, float fromX, float toX, View target, long endTime, long startTime) {
        this.fragment = fragment;
        this.show = show;
        this.stage = stage;
        this.fromX = fromX;
        this.toX = toX;
        this.target = target;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The show branch does not depend on stage, so one end event can both reveal step two and
        // start a phase.
        if (this.show) {
            this.fragment.waitingStep2Layout.setVisibility(View.VISIBLE);
            this.fragment.secondAnimation.start();
        }
        if (stage == 1) {
            // Duration is endTime minus startTime; for example, start 1000 and end 61000 give a
            // 60000 ms phase.
            this.fragment.animateFirstPhase(this.fromX, this.toX, this.target, this.endTime - this.startTime);
        }
        if (stage == 2) {
            this.fragment.animateSecondPhase(this.fromX, this.toX, this.target, this.endTime - this.startTime);
        }
        if (stage == 3) {
            this.fragment.animateThirdPhase(this.fromX, this.toX, this.target, this.endTime - this.startTime);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
