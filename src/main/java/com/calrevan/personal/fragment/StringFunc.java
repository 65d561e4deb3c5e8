/*
 * Stateless singleton Func1 that casts its argument to String and returns MeFragment.isNotEmpty of
 * it.
 */
package com.calrevan.personal.fragment;

import rx.functions.Func1;

final class StringFunc implements Func1 {

    private static final StringFunc INSTANCE = new StringFunc();

    private StringFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return MeFragment.isNotEmpty((String) obj);
    }
}
