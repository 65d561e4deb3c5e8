package com.calrevan.forum.ui.activity;

/**
 * Rx callback that ignores its argument and passes only the activity to showUnreadCounts.
 */
final class ForumUnreadCountsAction implements rx.functions.Action1 {

    private ForumUnreadCountsAction(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForumActivity activity) {
        return new ForumUnreadCountsAction(activity);
    }

    @Override
    public final void call(Object obj) {
        ForumActivity.showUnreadCounts(this.activity);
    }

    private final ForumActivity activity;
}
