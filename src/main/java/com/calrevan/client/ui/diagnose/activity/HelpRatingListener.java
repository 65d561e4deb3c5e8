/*
 * Copies every rating-bar change into the evaluate screen's help score, whether the user or code
 * made it.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.widget.RatingBar;

/** 是否有用: the stars chosen become the help score. */
final class HelpRatingListener implements RatingBar.OnRatingBarChangeListener {
    private final EvaluateActivity activity;

    HelpRatingListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 stars stores 3.
        activity.helpScore = (int) rating;
    }
}
