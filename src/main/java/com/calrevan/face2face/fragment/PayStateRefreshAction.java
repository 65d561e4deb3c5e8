/*
 * Stateless Rx action held as a single shared instance that getInstance returns. It has no fields,
 * so one object can serve every subscription.
 */
package com.calrevan.face2face.fragment;

final class PayStateRefreshAction implements rx.functions.Action1 {
    private static final PayStateRefreshAction INSTANCE = new PayStateRefreshAction();

    private PayStateRefreshAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the emitted value and calls the static showWechatUnavailable.
     */
    @Override // rx.functions.Action1
    public final void call(Object obj) {
        PayStateFragment.showWechatUnavailable();
    }
}
