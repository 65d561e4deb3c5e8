/*
 * Chooses the next screen for a tapped reminder and hands it the tapped entity as an extra.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity;

/** A reminder tapped: a treatment question (type 1) opens the answer, a follow-up reminder its details. */
final class FeedBackItemClickListener implements AdapterView.OnItemClickListener {

    private final ReferralFeedBackNotificationActivity activity;

    FeedBackItemClickListener(ReferralFeedBackNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter through getItemAtPosition. Anything that is not a
        // ReferralFeedBackEntity, null included, is skipped.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof ReferralFeedBackEntity)) {
            return;
        }
        ReferralFeedBackEntity entity = (ReferralFeedBackEntity) item;
        // Type 1 opens TreatmentFeedBackActivity; any other type, such as 2, opens
        // ReferralFeedBackDetailActivity.
        Class<?> screen = entity.getType() == 1 ? TreatmentFeedBackActivity.class : ReferralFeedBackDetailActivity.class;
        activity.startActivity(new Intent(activity, screen).putExtra("eku_client_core_flow_referral_feedback_entity", entity));
    }
}
