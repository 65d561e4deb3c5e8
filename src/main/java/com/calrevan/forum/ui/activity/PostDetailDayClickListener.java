package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Click handler that calls share on the post detail screen; instances come only from create.
 */
final class PostDetailDayClickListener implements View.OnClickListener {

    private PostDetailDayClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostDetailActivity activity) {
        return new PostDetailDayClickListener(activity);
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.share();
    }

    private final PostDetailActivity activity;
}
