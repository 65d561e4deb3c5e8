/*
 * Keeps the image viewer's position in step with the selected pager page, stops its player on each
 * page change so the old page's audio ends, and refreshes the shown message.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.support.v4.view.ViewPager;

/** 页面切换: stops the playing audio and shows the new page's description. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final PreviewImageByViewPagerActivity activity;

    PageChangeListener(PreviewImageByViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.position = position;
        // A viewer with no player skips the stop.
        if (activity.player != null) {
            activity.player.stop();
        }
        activity.showCurrentMessage();
    }

    /**
     * Scrolling and scroll-state changes need no handling.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
