package com.calrevan.face2face.fragment;

final class PayStateRefreshAction implements rx.b.b {
    private static final PayStateRefreshAction INSTANCE = new PayStateRefreshAction();

    private PayStateRefreshAction() {
    }

    public static rx.b.b getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the emitted value and calls the static onShareSuccess.
     */
    @Override // rx.b.b
    public final void call(Object obj) {
        PayStateFragment.onShareSuccess();
    }
}
