package com.calrevan.forum.ui.activity;

/**
 * Maps a String input through the static access$4300; other input types fail the cast.
 */
final class ForumStringMapper implements rx.b.f {

    private ForumStringMapper(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.b.f create(ForumActivity activity) {
        return new ForumStringMapper(activity);
    }

    @Override
    public final Object a(Object obj) {
        return ForumActivity.access$4300((String) obj);
    }

    private final ForumActivity activity;
}
