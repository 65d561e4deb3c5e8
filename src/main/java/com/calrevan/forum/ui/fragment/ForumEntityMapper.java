/*
 * An Rx Func1 that maps each emitted AcePackEntity through ForumFragment.checkActivityCenter and
 * emits that method's return value.
 */
package com.calrevan.forum.ui.fragment;

import com.calrevan.forum.entity.AcePackEntity;

final class ForumEntityMapper implements rx.functions.Func1 {
    private final ForumFragment fragment;

    private ForumEntityMapper(ForumFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The factory is the only way to build one, because the constructor is private.
     */
    public static rx.functions.Func1 create(ForumFragment fragment) {
        return new ForumEntityMapper(fragment);
    }

    @Override
    public final Object call(Object value) {
        return this.fragment.checkActivityCenter((AcePackEntity) value);
    }
}
