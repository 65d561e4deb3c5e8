package com.calrevan.forum.ui.fragment;

/**
 * An Rx Action1 that ignores the emitted value and calls ForumFragment.onDataChanged for each
 * emission.
 */
final class ForumLoadAction implements rx.functions.Action1 {
    private final ForumFragment fragment;

    private ForumLoadAction(ForumFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ForumFragment fragment) {
        return new ForumLoadAction(fragment);
    }

    @Override
    public final void call(Object value) {
        this.fragment.onDataChanged();
    }
}
