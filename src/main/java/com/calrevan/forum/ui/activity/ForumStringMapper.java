package com.calrevan.forum.ui.activity;

/**
 * Maps a String input through the static parseForums; other input types fail the cast.
 */
final class ForumStringMapper implements rx.functions.Func1 {

    private ForumStringMapper(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(ForumActivity activity) {
        return new ForumStringMapper(activity);
    }

    @Override
    public final Object call(Object obj) {
        return ForumActivity.parseForums((String) obj);
    }

    private final ForumActivity activity;
}
