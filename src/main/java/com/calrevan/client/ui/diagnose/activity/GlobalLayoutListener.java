/*
 * On every global layout pass, copies the preview image's current width and height into the
 * preview activity's fields and derives their ratio from them.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.view.ViewTreeObserver;

/** Keeps the preview's laid-out size: width, height and the width-to-height scale. */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PreviewTalkImageActivity activity;

    GlobalLayoutListener(PreviewTalkImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        activity.imageWidth = activity.previewImage.getWidth();
        activity.imageHeight = activity.previewImage.getHeight();
        // A zero height gives a scale of 0 instead of dividing by zero.
        activity.imageScale = activity.imageHeight == 0 ? 0 : activity.imageWidth / activity.imageHeight;
    }
}
