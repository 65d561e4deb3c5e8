/*
 * Copies the attitude rating bar's value into the activity's good-manner score, whether the change
 * came from the user or from code.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.widget.RatingBar;

/** 服务态度: the stars chosen become the good-manner score. */
final class AttitudeRatingListener implements RatingBar.OnRatingBarChangeListener {
    private final EvaluateActivity activity;

    AttitudeRatingListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so a rating of 3.5 stars is stored as 3.
        activity.goodMannerScore = (int) rating;
    }
}
