/*
 * Closes the posting screen when the left header area is tapped, without checking for unsent text.
 * The static factory is the only way to create one.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostingBackClickListener implements View.OnClickListener {

    private final PostingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    private PostingBackClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PostingActivity activity){
        return new PostingBackClickListener(activity);
    }
}
