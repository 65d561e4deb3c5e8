package com.calrevan.forum.ui.activity;

/**
 * Maps its input through the static unreadCountsOf, with no cast on the argument.
 */
final class ForumResultMapper implements rx.functions.Func1 {

    private ForumResultMapper(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(ForumActivity activity) {
        return new ForumResultMapper(activity);
    }

    @Override
    public final Object call(Object obj) {
        return ForumActivity.unreadCountsOf(obj);
    }

    private final ForumActivity activity;
}
