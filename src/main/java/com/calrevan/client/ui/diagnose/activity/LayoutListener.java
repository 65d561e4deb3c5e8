package com.calrevan.client.ui.diagnose.activity;

import android.view.ViewTreeObserver;

/**
 * Once an image page is laid out, the title and play bar follow the page shown. Each listener
 * acts once (the title it sets lays the window out again).
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PreviewImageByViewPagerActivity activity;

    LayoutListener(PreviewImageByViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.showCurrentMessage();
    }
}
