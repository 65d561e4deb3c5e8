/*
 * Rx mapping function that passes each emitted value to the forum activity's loadUnreadCounts and
 * emits whatever that call returns.
 */
package com.calrevan.forum.ui.activity;

final class ForumDataMapper implements rx.functions.Func1 {

    private ForumDataMapper(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(ForumActivity activity) {
        return new ForumDataMapper(activity);
    }

    @Override
    public final Object call(Object obj) {
        return this.activity.loadUnreadCounts(obj);
    }

    private final ForumActivity activity;
}
