/*
 * Back-button listener for WaitingRoomActivity, handed out by create as a plain
 * View.OnClickListener, that only finishes the activity. Each create call makes a new instance.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class WaitingRoomBackClickListener implements View.OnClickListener {

    private final WaitingRoomActivity activity;

    private WaitingRoomBackClickListener(WaitingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    public static View.OnClickListener create(WaitingRoomActivity activity) {
        return new WaitingRoomBackClickListener(activity);
    }
}
