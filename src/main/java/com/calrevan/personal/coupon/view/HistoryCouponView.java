package com.calrevan.personal.coupon.view;

import com.calrevan.common.mvp.ListViewContract;

/**
 * List view contract that adds no methods of its own.
 */
public interface HistoryCouponView<T> extends ListViewContract<T> {
}
