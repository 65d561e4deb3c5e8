package com.calrevan.forum.ui.activity;

/**
 * Maps its input through the static access$4100, with no cast on the argument.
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
        return ForumActivity.access$4100(obj);
    }

    private final ForumActivity activity;
}
