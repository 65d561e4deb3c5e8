package com.calrevan.face2face.fragment;

final class PayStateErrorAction implements rx.functions.Action1 {
    private final PayStateFragment fragment;

    private PayStateErrorAction(PayStateFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(PayStateFragment fragment) {
        return new PayStateErrorAction(fragment);
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // The emitted value must be a String. It is handed to showShareResult as the message.
        this.fragment.showShareResult((String) obj);
    }
}
