/*
 * Keeps the fragment's three tabs in step with the pager. Selecting page 0, 1 or 2 checks the
 * last-reply, last-publish or value tab in that order. Any other position leaves every tab
 * unchanged.
 */
package com.calrevan.forum.ui.activity;

import android.support.v4.view.ViewPager;

final class PostListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PostListFragment fragment;

    PostListPageChangeListener(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            fragment.lastReplyTab.setChecked(true);
        } else if (position == 1) {
            fragment.lastPublishTab.setChecked(true);
        } else if (position == 2) {
            fragment.valueTab.setChecked(true);
        }

    }
}
