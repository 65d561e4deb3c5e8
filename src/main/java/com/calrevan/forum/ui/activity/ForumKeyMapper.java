package com.calrevan.forum.ui.activity;

/**
 * Holds no state, so one shared instance serves every caller; input must be a String.
 */
final class ForumKeyMapper implements rx.b.f {

    private ForumKeyMapper() {
    }

    public static rx.b.f getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object a(Object obj) {
        return ForumActivity.access$4000((String) obj);
    }

    private static final ForumKeyMapper INSTANCE = new ForumKeyMapper();
}
