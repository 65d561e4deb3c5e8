/*
 * Slides an AnimationView's content up into place once layout has run, then unregisters itself.
 */
package com.calrevan.common.view;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

final class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnimationView view;

    SlideInLayoutListener(AnimationView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // 布局完成后再执行动画
        ObjectAnimator translationYAnimation= ObjectAnimator.ofFloat(view.contentView, "translationY", view.contentView.getHeight(), 0);
        // Starts at translationY equal to the measured height, for example 600 px, and moves to 0
        // over animDuration; before layout the height would be 0.
        translationYAnimation.setDuration(view.animDuration).start();
        // Removed so that later layout passes do not restart the slide.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
