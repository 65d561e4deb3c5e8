/*
 * Receives the detail of the doctor on the thank-you screen. A loaded "info" replaces
 * activity.doctor, and then the static showDoctorInfo draws it. An error is shown as a toast.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.callback.DetailCallback;

/** The doctor to thank arrived: his card shows. */
final class DoctorLoadCallback implements DetailCallback {

    private final ThanksForDoctorActivity activity;

    DoctorLoadCallback(ThanksForDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailLoaded(JSONObject data) {
        activity.doctor = data.getObject("info", Doctor.class);
        ThanksForDoctorActivity.showDoctorInfo(activity);
    }

    @Override
    public void onAttentionSuccess() {
    }

    @Override
    public void onCancelSuccess() {
    }

    /**
     * An empty reply leaves the screen as it was and shows no message.
     */
    @Override
    public void onEmpty() {
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
