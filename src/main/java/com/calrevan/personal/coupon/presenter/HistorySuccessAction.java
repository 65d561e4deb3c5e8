/*
 * Success handler for the history-coupon request; it carries the callback and page it was created
 * with and passes each emitted BaseListBean to onSuccess with that page.
 */
package com.calrevan.personal.coupon.presenter;

import com.calrevan.common.mvp.BaseListBean;
import com.calrevan.common.mvp.RequestCallback2;

import rx.functions.Action1;

final class HistorySuccessAction implements Action1 {

    private final RequestCallback2 callback;

    private final int page;

    @Override
    public final void call(Object object) {

        callback.onSuccess((BaseListBean)object, page);
    }

    private HistorySuccessAction(RequestCallback2 callback, int page) {

        super();
        this.callback = callback;
        this.page = page;
    }

    /**
     * The constructor is private, so instances come only from this factory, and each call makes a
     * new one.
     */
    public static Action1 create(RequestCallback2 callback, int page) {

        return new HistorySuccessAction(callback, page);
    }
}
