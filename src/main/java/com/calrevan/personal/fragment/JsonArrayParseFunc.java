/*
 * Stateless singleton Func1 that parses a JSON string into a fastjson JSONArray. The input must be
 * a String, or the cast fails.
 */
package com.calrevan.personal.fragment;

import com.alibaba.fastjson.JSON;

import rx.functions.Func1;

final class JsonArrayParseFunc implements Func1 {

    private static final JsonArrayParseFunc INSTANCE = new JsonArrayParseFunc();

    private JsonArrayParseFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return JSON.parseArray((String) obj);
    }
}
