package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Click handler that calls finishWithResult on the post detail screen; instances come only from
 * create.
 */
final class PostDetailSecondaryClickListener implements View.OnClickListener {

    private PostDetailSecondaryClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostDetailActivity activity) {
        return new PostDetailSecondaryClickListener(activity);
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.finishWithResult();
    }

    private final PostDetailActivity activity;
}
