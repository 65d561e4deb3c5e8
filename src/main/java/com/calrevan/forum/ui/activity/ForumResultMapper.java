package com.calrevan.forum.ui.activity;

/**
 * Maps its input through the static access$4100, with no cast on the argument.
 */
final class ForumResultMapper implements rx.b.f {

    private ForumResultMapper(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.b.f create(ForumActivity activity) {
        return new ForumResultMapper(activity);
    }

    @Override
    public final Object a(Object obj) {
        return ForumActivity.access$4100(obj);
    }

    private final ForumActivity activity;
}
