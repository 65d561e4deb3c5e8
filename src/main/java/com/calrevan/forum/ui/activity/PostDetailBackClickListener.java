/*
 * Click listener for the post detail back control. It leaves the screen through the activity's
 * finishWithResult rather than a plain finish call.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostDetailBackClickListener implements View.OnClickListener {

    private PostDetailBackClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostDetailActivity activity) {
        return new PostDetailBackClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishWithResult();
    }

    private final PostDetailActivity activity;
}
