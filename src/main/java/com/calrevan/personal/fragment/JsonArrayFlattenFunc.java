/*
 * Stateless singleton Func1 that turns a JSONArray into an Observable emitting each element in
 * order, which makes it fit a flatMap step.
 */
package com.calrevan.personal.fragment;

import com.alibaba.fastjson.JSONArray;

import rx.Observable;
import rx.functions.Func1;

final class JsonArrayFlattenFunc implements Func1 {

    private static final JsonArrayFlattenFunc INSTANCE = new JsonArrayFlattenFunc();

    private JsonArrayFlattenFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return Observable.from((JSONArray) obj);
    }
}
