/*
 * Handles a tap on a day row of FaceToFaceDayScheduleAdapter. When the adapter is enabled, it
 * requests a redraw, records the tapped position as selected and reports it to the adapter's
 * listener.
 */
package com.calrevan.face2face.adapter;

import android.view.View;

// 日期点击监听器
final class DayClickListener implements View.OnClickListener {

    final FaceToFaceDayScheduleAdapter adapter;
    final int position;

    DayClickListener(FaceToFaceDayScheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        if(adapter.enabled) {
            adapter.notifyDataSetChanged();
            adapter.selectedPosition = position;
            adapter.listener.onSelected(v, position);

        }
    }

}
