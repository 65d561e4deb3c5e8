package com.calrevan.forum.ui.activity;

/**
 * Rx callback that ignores its argument and passes only the activity to showUnreadCounts.
 */
final class ForumReloadAction implements rx.functions.Action1 {

    private ForumReloadAction(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForumActivity activity) {
        return new ForumReloadAction(activity);
    }

    @Override
    public final void call(Object obj) {
        ForumActivity.showUnreadCounts(this.activity);
    }

    private final ForumActivity activity;
}
