/*
 * Reacts to two local broadcasts on the doctor detail screen. A successful SMS schedule
 * subscription marks the activity subscribed and refreshes its hints; when the doctor's
 * face-to-face plus switch is not 0, it also swaps the clinic details for the no-schedule layout
 * and clears every day's count. A "face_refresh_schedule" broadcast reloads the doctor detail.
 */
package com.calrevan.face2face.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.face2face.R;

final class ScheduleRefreshReceiver extends BroadcastReceiver {

    final DoctorDetailNewActivity activity;

    ScheduleRefreshReceiver(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("subscribe_doctor_schedule_sms_remind_success")) {
            activity.isSubscribed = true;
            activity.refreshSubscriptionHints();
			if(activity.doctor.getFaceToFacePlusSwitch() != 0) {
				activity.noClinicTimeLayout.setVisibility(View.VISIBLE);
				activity.clinicDetailLayout.setVisibility(View.GONE);
				// The tip preference holds two lines separated by "<br>". The hint texts are set
				// only when at least two parts exist; for example, "A<br>B" gives "A" and "B".
				String[] noSchedules = AppSettings.getPreferenceValue("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP").split("<br>");
				if(noSchedules!= null && noSchedules.length >= 2){
					activity.noClinicTimeHintText.setText(Html.fromHtml(noSchedules[0]));
					activity.noClinicTimeHint1Text.setText(Html.fromHtml(noSchedules[1]));
				}
				// Each day's count is set to zero and the adapter selection to -1, so no day stays
				// selected. The adapter is refreshed inside the loop, once per model.
				for(LatestFaceToFaceDayScheduleModel model : activity.scheduleModels){
					model.setScheduleCount(0);
                    activity.scheduleAdapter.selectedPosition = -1;
                    activity.scheduleAdapter.notifyDataSetChanged();
				}
				activity.clinicCallText.setVisibility(View.GONE);
                activity.separatorText.setVisibility(View.GONE);
				// The diagnosis layout is adjusted only while that button is visible; its
				// background and text colour are set either way.
				if (activity.diagnosisCallText.getVisibility() == View.VISIBLE){
                    activity.adjustDiagnosisLayout(activity.diagnosisCallText);
				}
				activity.diagnosisCallText.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
				activity.diagnosisCallText.setTextColor(activity.getResources().getColor(R.color.white));
			}
		} else if (intent.getAction().equals("face_refresh_schedule")) {
            activity.loadDoctorDetail();
        }
	}

}
