/*
 * Triggers validation and upload of the new thread when the send area is tapped, by calling
 * submitPost. Created only through its static factory.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostingSendClickListener implements View.OnClickListener {

    private final PostingActivity activity;

    private PostingSendClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostingActivity activity){
        return new PostingSendClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.submitPost();
    }
}
