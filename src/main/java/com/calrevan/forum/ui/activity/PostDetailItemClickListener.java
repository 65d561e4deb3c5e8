/*
 * Item click listener for the post detail reply list. It passes only the clicked position to
 * onReplyItemClick and drops the view and row id.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class PostDetailItemClickListener implements AdapterView.OnItemClickListener {

    private PostDetailItemClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(PostDetailActivity activity) {
        return new PostDetailItemClickListener(activity);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int pos, long id) {
        this.activity.onReplyItemClick(pos);
    }

    private final PostDetailActivity activity;
}
