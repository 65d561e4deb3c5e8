/*
 * Submits the chosen answer for the loaded question through the treatment manager, and
 * activity.callback receives the reply.
 */
package com.calrevan.client.ui;

import android.view.View;
import android.widget.Toast;

import com.calrevan.client.R;

/** Sends the answer chosen; without one the user is asked to choose. */
final class FeedbackSubmitClickListener implements View.OnClickListener {

    private final TreatmentFeedBackActivity activity;

    FeedbackSubmitClickListener(TreatmentFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap before the details load does nothing, without any message.
        if (activity.feedbackInfo == null) {
            return;
        }
        // -1 means no answer has been chosen yet; any other value is sent exactly as
        // FeedbackHandler stored it.
        if (activity.selectedPosition == -1) {
            Toast.makeText(activity, R.string.treatment_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.treatmentManager.submitFeedback(activity.feedbackInfo.getID(), activity.selectedPosition, activity.callback);
    }
}
