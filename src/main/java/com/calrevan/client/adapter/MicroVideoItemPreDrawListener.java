package com.calrevan.client.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Before drawing, a doctor row's top part has been laid out: the adapter keeps its margins.
 */
final class MicroVideoItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final MicroVideoAdapter adapter;

    MicroVideoItemPreDrawListener(MicroVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onPreDraw() {
        adapter.itemMarginParams = (ViewGroup.MarginLayoutParams) adapter.itemHolder.topLayout.getLayoutParams();
        return true;
    }
}
