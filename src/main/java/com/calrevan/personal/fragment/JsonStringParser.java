/*
 * Stateless shared Rx mapping function that parses a JSON string into a fastjson JSONObject; any
 * input that is not a String fails the cast.
 */
package com.calrevan.personal.fragment;

import com.alibaba.fastjson.JSON;

import rx.functions.Func1;

final class JsonStringParser implements Func1 {

	private static final JsonStringParser INSTANCE = new JsonStringParser();

	private JsonStringParser() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public final Object call(Object obj) {
		return JSON.parseObject((String) obj);
	}
}
