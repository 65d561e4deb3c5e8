/*
 * Shared, stateless RxJava action that shows each emitted value as a toast. The value must be a
 * String, or the cast throws ClassCastException.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.ToastUtils;

final class ToastMessageAction implements rx.functions.Action1 {

    private static final ToastMessageAction INSTANCE = new ToastMessageAction();

    private ToastMessageAction() {
    }

    @Override
    public void call(Object message) {
        ToastUtils.showToast((String)message);
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
}
