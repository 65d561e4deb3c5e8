package com.calrevan.forum.ui.activity;

import java.util.List;

/**
 * Hands the emitted value, which must be a List, to showForums with the activity.
 */
final class ForumListAction implements rx.functions.Action1 {

    private ForumListAction(ForumActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(ForumActivity activity) {
        return new ForumListAction(activity);
    }

    @Override
    public final void call(Object obj) {
        ForumActivity.showForums(this.activity, (List) obj);
    }

    private final ForumActivity activity;
}
