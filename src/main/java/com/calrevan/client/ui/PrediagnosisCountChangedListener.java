package com.calrevan.client.ui;

import android.view.View;

import com.calrevan.common.bean.MessageCollection;

/** With no messages the voice guide shows; with some it is hidden and the list shows them. */
final class PrediagnosisCountChangedListener implements MessageCollection.MessageCountChangedListener {
    private final PrediagnosisActivity activity;

    PrediagnosisCountChangedListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void changed() {
        if (activity.messageCollection.getCount() == 0) {
            PrediagnosisActivity.showVoiceGuide(activity);
        } else if (activity.loadingStub != null && activity.emptyImage != null) {
            activity.loadingStub.setVisibility(View.GONE);
            activity.emptyImage.setVisibility(View.GONE);
        }
        activity.refreshMessages();
    }
}
