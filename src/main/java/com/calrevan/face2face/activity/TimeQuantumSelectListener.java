/*
 * Passes a time slot choice from the time quantum adapter to the send activity.
 */
package com.calrevan.face2face.activity;

import com.calrevan.face2face.adapter.TimeQuantumAdapter;

final class TimeQuantumSelectListener implements TimeQuantumAdapter.OnQuantumSelectedListener {
    private final Face2FaceSendActivity activity;

    private TimeQuantumSelectListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static TimeQuantumAdapter.OnQuantumSelectedListener create(Face2FaceSendActivity activity) {
        return new TimeQuantumSelectListener(activity);
    }

    @Override
    public final void onQuantumSelected(int position) {
        // The adapter position is passed through unchanged, and the activity maps it to its own
        // slot.
        activity.onTimeQuantumSelected(position);
    }
}
