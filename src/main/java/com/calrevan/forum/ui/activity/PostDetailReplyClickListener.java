/*
 * Click listener that calls the post detail activity's openReply. It keeps no state other than the
 * activity it calls.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostDetailReplyClickListener implements View.OnClickListener {

    private PostDetailReplyClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostDetailActivity activity) {
        return new PostDetailReplyClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.openReply();
    }

    private final PostDetailActivity activity;
}
