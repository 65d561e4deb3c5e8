/*
 * Checked-change listener that sends only the new checked state to the post detail activity's
 * onFavoriteToggled. The button argument is ignored.
 */
package com.calrevan.forum.ui.activity;

import android.widget.CompoundButton;

final class PostDetailCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private PostDetailCheckedChangeListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(PostDetailActivity activity) {
        return new PostDetailCheckedChangeListener(activity);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Android also fires this for setChecked calls made from code, not only for user taps, so
        // those changes reach onFavoriteToggled too.
        this.activity.onFavoriteToggled(isChecked);
    }

    private final PostDetailActivity activity;
}
