/*
 * Bridges the day schedule adapter's selection callback to the send activity, so tapping a day
 * cell reaches the activity's date handler.
 */
package com.calrevan.face2face.activity;

import android.view.View;

import com.calrevan.face2face.adapter.FaceToFaceDayScheduleAdapter;

final class DayScheduleItemClickListener implements FaceToFaceDayScheduleAdapter.DayDateListener {
    private final Face2FaceSendActivity activity;

    private DayScheduleItemClickListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static FaceToFaceDayScheduleAdapter.DayDateListener create(Face2FaceSendActivity activity) {
        return new DayScheduleItemClickListener(activity);
    }

    @Override
    public final void onSelected(View view, int position) {
        // Only the tapped view reaches the activity and the position argument is dropped, so
        // onDateClick works from the view alone.
        activity.onDateClick(view);
    }
}
