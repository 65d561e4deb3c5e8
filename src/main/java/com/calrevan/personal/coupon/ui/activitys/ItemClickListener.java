/*
 * Forwards row clicks in the pay coupon picker to selectCoupon, passing only the AdapterView and
 * the position. The clicked view and the row id are unused, because the activity reads the item
 * from the AdapterView.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MyCouponByPayforActivity activity;

    private ItemClickListener(final MyCouponByPayforActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(final MyCouponByPayforActivity activity) {
        return new ItemClickListener(activity);
    }

    @Override
    public void onItemClick(final AdapterView p, final View v, final int pos, final long id) {
        activity.selectCoupon(p, pos);
    }
}
