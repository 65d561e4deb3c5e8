/*
 * Opens the camera-or-gallery choice dialog when the add-picture view is tapped, by delegating to
 * showPickImageDialog, which also hides the keyboard. Created only through its static factory.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostingPickImageClickListener implements View.OnClickListener {

    private final PostingActivity activity;

    private PostingPickImageClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostingActivity activity){
        return new PostingPickImageClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.showPickImageDialog();
    }
}
