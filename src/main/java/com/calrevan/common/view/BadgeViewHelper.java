/*
 * Static helpers that switch a badge image between VISIBLE and GONE, so a hidden badge takes no
 * layout space.
 */
package com.calrevan.common.view;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows or hides a red-dot badge.
 */
public final class BadgeViewHelper {

    public static void show(ImageView badge) {
        badge.setVisibility(View.VISIBLE);
    }

    public static void hide(ImageView badge) {
        badge.setVisibility(View.GONE);
    }
}
