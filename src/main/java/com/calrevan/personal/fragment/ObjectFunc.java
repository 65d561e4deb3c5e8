/*
 * Stateless singleton Func1 that passes its argument to MeFragment.toJsonObject and returns the
 * result.
 */
package com.calrevan.personal.fragment;

import rx.functions.Func1;

final class ObjectFunc implements Func1 {

    private static final ObjectFunc INSTANCE = new ObjectFunc();

    private ObjectFunc() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return MeFragment.toJsonObject(obj);
    }
}
