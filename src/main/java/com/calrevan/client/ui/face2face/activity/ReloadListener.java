package com.calrevan.client.ui.face2face.activity;

import android.view.View;

/**
 * Reload on the request screen after its load failed: loads it again.
 */
final class ReloadListener implements View.OnClickListener {

    private final Face2FaceLaunchActivity activity;

    ReloadListener(Face2FaceLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
