package com.calrevan.personal.coupon.view;

import com.calrevan.common.mvp.ListViewContract;

/**
 * Raw list view contract that adds no methods of its own.
 */
public interface HistoryCouponView extends ListViewContract {
}
