/*
 * Hides the favorites layout of the post detail screen once an animation ends, so the view leaves
 * the layout after it has animated out. The start and repeat callbacks do nothing.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;
import android.view.animation.Animation;

final class PostDetailAnimationListener implements Animation.AnimationListener {

    final PostDetailActivity activity;

    PostDetailAnimationListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.favoritesLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
