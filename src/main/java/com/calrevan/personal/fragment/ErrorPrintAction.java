/*
 * Shared, stateless Action1 that casts its argument to Throwable and prints the stack trace,
 * suited to an error callback.
 */
package com.calrevan.personal.fragment;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {

    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
