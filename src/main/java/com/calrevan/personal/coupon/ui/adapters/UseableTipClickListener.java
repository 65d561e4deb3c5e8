/*
 * Every bind of the first row's tip gets a fresh instance from create, holding the adapter, and
 * onClick ignores which view was clicked.
 */
package com.calrevan.personal.coupon.ui.adapters;

import android.view.View;

/**
 * Forwards clicks on the usable-coupon tip to the adapter.
 */
final class UseableTipClickListener implements View.OnClickListener {
    private final MyCouponListAdapter adapter;

    private UseableTipClickListener(MyCouponListAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(MyCouponListAdapter adapter) {
        return new UseableTipClickListener(adapter);
    }

    @Override
    public final void onClick(View v) {
        adapter.notifyUseableChanged();
    }

}
