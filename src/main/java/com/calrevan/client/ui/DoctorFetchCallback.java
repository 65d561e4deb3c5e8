/*
 * Receives a doctor detail for the appointment screen. Every path dismisses the loading dialog it
 * was given. Only a loaded detail replaces activity.doctor and calls bindDoctor.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.callback.DetailCallback;

/**
 * The doctor asked for by id arrived: the screen shows him; the waiting dialog closes either way.
 */
final class DoctorFetchCallback implements DetailCallback {

    private final AppointDiagnosisActivity activity;
    private final LoadingDialog dialog;

    DoctorFetchCallback(AppointDiagnosisActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDetailLoaded(JSONObject data) {
        dialog.dismiss();
        // The "info" object is mapped onto Doctor and stored first, so it is in place when
        // bindDoctor runs.
        activity.doctor = data.getObject("info", Doctor.class);
        activity.bindDoctor();
    }

    @Override
    public void onAttentionSuccess() {
    }

    @Override
    public void onCancelSuccess() {
    }

    /**
     * An empty reply leaves the current doctor and the screen as they were.
     */
    @Override
    public void onEmpty() {
        dialog.dismiss();
    }

    @Override
    public void onError(String msg) {
        dialog.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
