package com.calrevan.forum.ui.fragment;

final class ForumStringMapper implements rx.b.f {
    private final ForumFragment fragment;

    private ForumStringMapper(ForumFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.f create(ForumFragment fragment) {
        return new ForumStringMapper(fragment);
    }

    @Override
    public final Object a(Object value) {
        // The value is cast to String, so any other type throws ClassCastException.
        return ForumFragment.parseResponse(this.fragment, (String) value);
    }
}
