package com.calrevan.client.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Before drawing, the first row's top part has been laid out: the adapter keeps its size and margins, which size the covers.
 */
final class MicroVideoHeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final MicroVideoAdapter adapter;

    MicroVideoHeaderPreDrawListener(MicroVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onPreDraw() {
        adapter.headerWidth = adapter.headerHolder.topLayout.getWidth();
        adapter.headerHeight = adapter.headerHolder.topLayout.getHeight();
        adapter.headerMarginParams = (ViewGroup.MarginLayoutParams) adapter.headerHolder.topLayout.getLayoutParams();
        return true;
    }
}
