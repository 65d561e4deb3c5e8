/*
 * flatMap function for the available-coupon request that wraps each BaseListBean in a one-item
 * Observable, so the bean passes on unchanged.
 */
package com.calrevan.personal.coupon.presenter;

import com.calrevan.common.mvp.BaseListBean;

import rx.Observable;
import rx.functions.Func1;

final class AvailableMapper implements Func1 {


    final AvailableCouponPresenter presenter;

    @Override
    public final Object call(Object object) {

        // Any emitted value that is not a BaseListBean fails here with ClassCastException.
        return Observable.just((BaseListBean) object);
    }

    AvailableMapper(AvailableCouponPresenter presenter) {

        super();
        this.presenter = presenter;
    }
}
