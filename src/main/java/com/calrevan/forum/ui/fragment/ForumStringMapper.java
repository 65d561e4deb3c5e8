package com.calrevan.forum.ui.fragment;

/**
 * An Rx Func1 that casts each emission to a String and returns ForumFragment.parseEntities for it,
 * with the fragment as context.
 */
final class ForumStringMapper implements rx.functions.Func1 {
    private final ForumFragment fragment;

    private ForumStringMapper(ForumFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ForumFragment fragment) {
        return new ForumStringMapper(fragment);
    }

    @Override
    public final Object call(Object value) {
        return ForumFragment.parseEntities(this.fragment, (String) value);
    }
}
