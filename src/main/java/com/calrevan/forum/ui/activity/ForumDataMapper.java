package com.calrevan.forum.ui.activity;

/**
 * Maps any input through the activity's loadUnreadCounts, passing it on uncast.
 */
final class ForumDataMapper implements rx.b.f {

    private ForumDataMapper(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.b.f create(ForumActivity activity) {
        return new ForumDataMapper(activity);
    }

    @Override
    public final Object a(Object obj) {
        return this.activity.loadUnreadCounts(obj);
    }

    private final ForumActivity activity;
}
