/*
 * Stateless Rx mapping function that parses each emitted String with
 * ForumActivity.parseUnreadResponse. Because it has no fields, one shared instance is handed out.
 */
package com.calrevan.forum.ui.activity;

final class ForumUnreadResponseMapper implements rx.functions.Func1 {

    private ForumUnreadResponseMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj) {
        // Input that is not a String throws ClassCastException here.
        return ForumActivity.parseUnreadResponse((String) obj);
    }

    private static final ForumUnreadResponseMapper INSTANCE = new ForumUnreadResponseMapper();
}
