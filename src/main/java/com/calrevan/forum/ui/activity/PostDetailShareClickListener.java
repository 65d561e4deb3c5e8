/*
 * Click listener that calls the post detail activity's share method. It keeps no state other than
 * that activity.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostDetailShareClickListener implements View.OnClickListener {

    private PostDetailShareClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostDetailActivity activity) {
        return new PostDetailShareClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.share();
    }

    private final PostDetailActivity activity;
}
