/*
 * Receives the result of loading the doctor page's doctor. A successful detail is parsed into the
 * activity's doctor, then a second request fetches that doctor's records; success or failure of
 * that request both end in shown, with the records or null. An empty or failed detail hides the
 * content and puts a retry on the status view.
 */
package com.calrevan.client.ui.doctor.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.entity.PrediagnosisOrder;
import com.calrevan.client.ui.manager.DoctorLoadListener;
import com.calrevan.common.bean.Doctor;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The doctor page's doctor, loaded: then the signed-in user's consultations with him
 * (/order/doctor_records.json), and the page shows both. A failed load offers to retry.
 */
final class DoctorLoadCallback implements DoctorLoadListener {

    private final DoctorDetailActivity activity;

    DoctorLoadCallback(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailLoaded(JSONObject data) {
        // Stored on the activity before the records request, so the apply and appointment
        // callbacks can read it.
        activity.doctor = JSON.toJavaObject(data.getJSONObject("info"), Doctor.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(activity.doctor.getId()));
        HttpClient2.getInstance().post(null, "/order/doctor_records.json", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public <T> void onSuccess(int errCode, T json) {
                // A non-zero code gives null, the same as a network error; the records are parsed
                // as DoctorRecord, the Comparable subclass, into a list typed by the base class.
                ArrayList<PrediagnosisOrder> records = errCode != 0 ? null : new ArrayList<PrediagnosisOrder>(
                        JSON.parseArray(((JSONObject) json).getString("records"), DoctorRecord.class));
                shown(records);
            }

            @Override
            public void onError(int errCode, String msg) {
                shown(null);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reached once per detail load with records or null, so showDoctorInfo has to cope with null
     * records.
     */
    private void shown(ArrayList<PrediagnosisOrder> records) {
        activity.progressDialog.dismiss();
        activity.statusView.hide();
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.showDoctorInfo(records);
    }

    /**
     * Follow and unfollow outcomes need nothing here.
     */
    @Override
    public void onAttentionSuccess() {
    }

    @Override
    public void onCancelSuccess() {
    }

    @Override
    public void onEmpty() {
        // An empty detail counts as a failure with no message, so no toast appears.
        onError(null);
    }

    @Override
    public void onError(String msg) {
        activity.progressDialog.dismiss();
        // A null or empty message skips the toast but still leads to the retry view.
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        activity.contentLayout.setVisibility(View.INVISIBLE);
        // The retry calls loadDoctor, which starts this flow again.
        activity.statusView.showNetError(new RetryClickListener(activity));
    }
}
