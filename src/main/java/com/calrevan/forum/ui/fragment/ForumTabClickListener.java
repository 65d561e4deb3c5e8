package com.calrevan.forum.ui.fragment;

import android.view.View;

/**
 * Click handler that calls ForumFragment.openArticle with a stored position.
 */
final class ForumTabClickListener implements View.OnClickListener {
    private final ForumFragment fragment;
    private final int position;

    private ForumTabClickListener(ForumFragment fragment) {
        this.fragment = fragment;
        // The only constructor fixes position at 0, so every click opens index 0.
        this.position = 0;
    }

    public static View.OnClickListener create(ForumFragment fragment) {
        return new ForumTabClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openArticle(this.position);
    }
}
