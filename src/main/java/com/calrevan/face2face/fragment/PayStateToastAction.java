/*
 * Shared stateless Rx action that shows each emitted value as a toast. The value must be a String,
 * or the cast throws ClassCastException.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.utils.ToastUtils;

final class PayStateToastAction implements rx.functions.Action1 {
    private static final PayStateToastAction INSTANCE = new PayStateToastAction();

    private PayStateToastAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        ToastUtils.showToast((String) obj);
    }
}
