package com.calrevan.prediagnosis.home.fragment;

import rx.functions.Action1;

/**
 * Hands every item from the Rx stream to onBusEvent, untyped and unchanged.
 */
final class QuestionDataCallback implements Action1 {
    private final QuestionFragment fragment;

    private QuestionDataCallback(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(QuestionFragment fragment) {
        return new QuestionDataCallback(fragment);
    }

    @Override
    public final void call(Object data) {
        QuestionFragment.onBusEvent(fragment, data);
    }
}
