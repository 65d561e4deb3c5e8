/*
 * Handles the server reply to a face-to-face appointment attempt from the doctor detail screen and
 * routes on its code. Codes 0 and 9044 log a click event, store sourceType 2 in the user's common
 * preference store, and open Face2FaceSendActivity for the selected schedule day; 9044 first
 * replaces the schedule list from the reply when one is present. Code 9043 switches the screen to
 * its no-schedule state and, if the doctor is not subscribed, offers SMS subscription. Any other
 * code shows the server message.
 */
package com.calrevan.face2face.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.face2face.R;

import java.util.ArrayList;
import java.util.HashMap;

final class SubscribeResponseCallback implements GuideCallback {

    final DoctorDetailNewActivity activity;
    final LoadingProgressDialog dialog;

    SubscribeResponseCallback(DoctorDetailNewActivity activity, LoadingProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmWithData(JSONObject json) {
        int code = json.getIntValue("code");
        if (code == 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("refer", "其他");
            ClickEventUtils.onEvent(3, map);

            PrefsStore prefs = PrefsStore.getInstance();
            AppSettings.getInstance();
            // Preferences are per user: the store name joins "common" with the user id; for
            // example, user 42 gives "common42".
            PrefsStore store = prefs.useStore("common" + AppSettings.getUserId());
            store.putInt("sourceType", 2);

            Intent intent = new Intent(activity, Face2FaceSendActivity.class);
            intent.putExtra("doctor", activity.doctor);
            intent.putExtra("action", "eku_client_face2face_user_send_need_date");
            // Precondition: scheduleAdapter.selectedPosition must index scheduleModels, because
            // the selected day's date int is sent as selectDate.
            intent.putExtra("selectDate", activity.scheduleModels.get(activity.scheduleAdapter.selectedPosition).getDateInt());
            // The loading dialog is dismissed here before leaving; onConfirm also dismisses it.
            if (dialog != null) {
                dialog.dismiss();
            }
            activity.startActivity(intent);
        } else if (code == 9043) {
            // Performs the same no-schedule reset as ScheduleRefreshReceiver. It shows the
            // no-clinic layout, splits the tip on "<br>" into the two hints, sets every day's
            // count to zero and clears the selection.
            activity.noClinicTimeLayout.setVisibility(View.VISIBLE);
            activity.clinicDetailLayout.setVisibility(View.GONE);
            String[] noSchedules = AppSettings.getPreferenceValue("FACE_TO_FACE_DOCTOR_DETAIL_LATEST_NO_SCHEDULE_TIP").split("<br>");
            if(noSchedules!= null && noSchedules.length >= 2){
                activity.noClinicTimeHintText.setText(Html.fromHtml(noSchedules[0]));
                activity.noClinicTimeHint1Text.setText(Html.fromHtml(noSchedules[1]));
            }
            for(LatestFaceToFaceDayScheduleModel model : activity.scheduleModels){
                model.setScheduleCount(0);
                activity.scheduleAdapter.selectedPosition = -1;
                activity.scheduleAdapter.notifyDataSetChanged();
            }
            activity.clinicCallText.setVisibility(View.GONE);
            activity.separatorText.setVisibility(View.GONE);
            if (activity.diagnosisCallText.getVisibility() == View.VISIBLE){
                activity.adjustDiagnosisLayout(activity.diagnosisCallText);
            }
            activity.diagnosisCallText.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
            activity.diagnosisCallText.setTextColor(activity.getResources().getColor(R.color.white));
            // The SMS subscription prompt, carrying the server's message, appears only when the
            // doctor's schedule is not already subscribed. Its confirm button is handled by
            // SubscribeDialogListener.
            boolean isSubscribe = activity.doctor.isFaceToFaceScheduleSubscribe();
            if(!isSubscribe){
                new DialogHelper().showConfirmCancelDialog(activity, MessageUtils.getMsg(json), "订阅短信", "取消", new SubscribeDialogListener(this));
            }
        } else if (code == 9044) {
            // The reply's scheduleTableList replaces scheduleModels in place. Then
            // firstSelectPending is raised and selectFirstAvailableDay runs before the adapter
            // redraws; the selectedPosition read below indexes this new list.
            if (json.containsKey("scheduleTableList")) {
                ArrayList<LatestFaceToFaceDayScheduleModel> schedules = (ArrayList<LatestFaceToFaceDayScheduleModel>) JSON.parseArray(json.getString("scheduleTableList"),LatestFaceToFaceDayScheduleModel.class);
                    activity.scheduleModels.clear();
                    activity.scheduleModels.addAll(schedules);
                    activity.scheduleAdapter.firstSelectPending = true;
                    activity.selectFirstAvailableDay(schedules);
                    activity.scheduleAdapter.notifyDataSetChanged();
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("refer", "其他");
            ClickEventUtils.onEvent(3, map);

            PrefsStore prefs = PrefsStore.getInstance();
            AppSettings.getInstance();
            PrefsStore store = prefs.useStore("common" + AppSettings.getUserId());
            store.putInt("sourceType", 2);

            Intent intent = new Intent(activity, Face2FaceSendActivity.class);
            intent.putExtra("doctor", activity.doctor);
            intent.putExtra("action", "eku_client_face2face_user_send_need_date");
            intent.putExtra("selectDate",activity.scheduleModels.get(activity.scheduleAdapter.selectedPosition).getDateInt() );
            activity.startActivity(intent);
        } else {
            // Any other code shows the message that MessageUtils takes from the reply, as a toast.
            ToastUtils.showToast(MessageUtils.getMsg(json));
        }
    }

    @Override
    public final void onConfirm() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
