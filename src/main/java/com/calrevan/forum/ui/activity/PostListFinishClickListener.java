/*
 * Finishes through the owning fragment when the bound view is clicked. The private constructor
 * leaves the static factory as the only way to create one.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

final class PostListFinishClickListener implements View.OnClickListener {

    private final PostListFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.finish();
    }

    private PostListFinishClickListener(PostListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PostListFragment fragment){
        return new PostListFinishClickListener(fragment);
    }
}
