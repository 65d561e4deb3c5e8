/*
 * Click listener that triggers the post detail activity's refreshReplies. It holds no state beyond
 * the activity reference.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostDetailRefreshClickListener implements View.OnClickListener {

    private PostDetailRefreshClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostDetailActivity activity) {
        return new PostDetailRefreshClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.refreshReplies();
    }

    private final PostDetailActivity activity;
}
