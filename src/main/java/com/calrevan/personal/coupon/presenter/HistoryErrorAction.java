/*
 * Error handler for the history-coupon request; it keeps the callback and page it was created with
 * and forwards the throwable to onFailure with that page.
 */
package com.calrevan.personal.coupon.presenter;

import com.calrevan.common.mvp.RequestCallback2;

import rx.functions.Action1;

final class HistoryErrorAction implements Action1 {

    private final RequestCallback2 callback;
    private final int page;

    @Override
    public final void call(Object object) {

        // The cast relies on RxJava passing a Throwable to the error action.
        callback.onFailure((Throwable)object, page);
    }

    private HistoryErrorAction(RequestCallback2 callback, int page) {

        super();
        this.callback = callback;
        this.page = page;
    }

    public static Action1 create(RequestCallback2 callback, int page) {

        return new HistoryErrorAction(callback, page);
    }



}
