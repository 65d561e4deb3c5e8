package com.calrevan.forum.ui.fragment;

/**
 * An Rx Action1 that ignores the emitted value and calls ForumFragment.onDataReset each time an
 * item is emitted.
 */
final class ForumRefreshAction implements rx.functions.Action1 {
    private final ForumFragment fragment;

    private ForumRefreshAction(ForumFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ForumFragment fragment) {
        return new ForumRefreshAction(fragment);
    }

    @Override
    public final void call(Object value) {
        this.fragment.onDataReset();
    }
}
