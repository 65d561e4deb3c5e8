/*
 * RxJava action that ignores the emitted value and asks DiagnosisPayFragment to load its message
 * each time the subscribed source emits.
 */
package com.calrevan.prediagnosis.home.fragment;

import rx.functions.Action1;

/**
 * 支付订阅动作
 *
 */
final class PayPollingAction implements Action1 {

    private final DiagnosisPayFragment fragment;

    private PayPollingAction(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DiagnosisPayFragment fragment) {
        return new PayPollingAction(fragment);
    }

    @Override
    public final void call(Object t) {
        this.fragment.loadMessage();
    }

}
