/*
 * List view contract that can also show a total count, which AvailableCouponPresenter calls after
 * each parsed page.
 */
package com.calrevan.personal.coupon.view;

import com.calrevan.common.mvp.ListViewContract;

public interface CouponListView<T> extends ListViewContract<T> {

    void showTotal(int total);
}
