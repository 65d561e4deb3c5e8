/*
 * Handles the delete button over the preview by calling resetPicPanel, after which the next submit
 * sends no picture. Created only through its static factory.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostingDeletePicClickListener implements View.OnClickListener {

    private final PostingActivity activity;

    private PostingDeletePicClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostingActivity activity){
        return new PostingDeletePicClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.resetPicPanel();
    }
}
