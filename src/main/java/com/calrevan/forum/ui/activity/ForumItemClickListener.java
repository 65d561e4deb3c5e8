/*
 * Forwards a tap on a forum list row to the activity, passing the row's adapter position so the
 * activity opens that forum's posts. Instances come only from the static factory, which returns
 * the listener typed as the interface.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ForumItemClickListener implements AdapterView.OnItemClickListener {

    private final ForumActivity activity;

    private ForumItemClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(ForumActivity activity){
        return new ForumItemClickListener(activity);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int adapterPosition, long id) {
        activity.openForumPosts(adapterPosition);
    }
}
