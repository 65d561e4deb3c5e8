/*
 * Forwards list item clicks to ForumFragment.onItemClick and drops the parent, view and row id.
 */
package com.calrevan.forum.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ForumItemClickListener implements AdapterView.OnItemClickListener {
    private final ForumFragment fragment;

    private ForumItemClickListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(ForumFragment fragment) {
        return new ForumItemClickListener(fragment);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is passed unchanged, with no minus-one offset, unlike the click listeners
        // for the cream and latest-post lists.
        this.fragment.onItemClick(position);
    }
}
