package com.calrevan.forum.ui.activity;

import android.view.View;

/**
 * Click handler that calls openReply on the post detail screen; instances come only from create.
 */
final class PostDetailPrimaryClickListener implements View.OnClickListener {

    private PostDetailPrimaryClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostDetailActivity activity) {
        return new PostDetailPrimaryClickListener(activity);
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.openReply();
    }

    private final PostDetailActivity activity;
}
