/*
 * Updates the doctor-detail screen when a day in the visit schedule is selected. It stores that
 * schedule's location, shows the multi-point work note when the schedule's hospital differs from
 * the doctor's and hides it otherwise, then shows the address. While a pending flag is set, the
 * update is posted to the activity's handler after 5 ms instead of being applied directly, and the
 * flag is cleared, so later selections update the views at once.
 */
package com.calrevan.face2face.activity;

import android.os.Message;
import android.text.Html;
import android.view.View;

import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.face2face.adapter.FaceToFaceDayScheduleAdapter;

/**
 * 出诊计划适配器点击回调
 */
final class DoctorDetailScheduleClickListener implements FaceToFaceDayScheduleAdapter.DayDateListener {
    final DoctorDetailNewActivity activity;

    DoctorDetailScheduleClickListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(View v, int position) {
        // position indexes scheduleModels directly, so it must lie within that list.
        LatestFaceToFaceDayScheduleModel schedule = activity.scheduleModels.get(position);
        activity.doctorLocation = schedule.getAddressLocation();

        if (schedule.getHospitalId() != activity.doctor.getHid()) {
            if (activity.scheduleDisplayPending) {
                activity.scheduleDisplayPending = false;
                activity.handler.sendEmptyMessageDelayed(2, 5);
            } else {
                activity.multipointWorkText.setText(Html.fromHtml(DoctorDetailNewActivity.multiPointOccupationKey));
                activity.multipointWorkText.setVisibility(View.VISIBLE);
            }
        } else {
            activity.multipointWorkText.setVisibility(View.GONE);
        }

        // Example: address "A", hospital name "B" and room "C" give "A ( B ) C".
        String scheduleInfo = schedule.getHospitalAddress() + " ( " + schedule.getHospitalName() + " ) " + schedule.getRoomAddress();

        if (activity.navigationDisplayPending) {
            activity.navigationDisplayPending = false;
            Message msg = Message.obtain();
            msg.obj = scheduleInfo;
            msg.what = 1;
            // Message 1 carries the address text in obj for the handler to apply.
            activity.handler.sendMessageDelayed(msg, 5);
        } else {
            activity.appointmentAddressText.setText(scheduleInfo);
        }
    }
}
