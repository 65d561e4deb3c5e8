/*
 * Opens the posting screen through the owning fragment when the bound view is clicked. The private
 * constructor leaves the static factory as the only way to create it.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostListClickListener implements View.OnClickListener {

    private final PostListFragment fragment;

    private PostListClickListener(PostListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PostListFragment fragment){
        return new PostListClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.openPosting();
    }
}
