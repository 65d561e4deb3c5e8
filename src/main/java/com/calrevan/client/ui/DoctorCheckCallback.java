/*
 * Receives the doctor detail loaded just before a prediagnosis order is sent. Every outcome
 * dismisses the loading dialog passed in. Only an "info" object with allowAppoint equal to 1 leads
 * to activity.submitOrder.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.face2face.callback.DetailCallback;

/** The chosen doctor's status before sending: one who takes consultations now gets it, else the user is told. */
final class DoctorCheckCallback implements DetailCallback {
    private final PrediagnosisActivity activity;
    private final LoadingDialog loadingDialog;

    DoctorCheckCallback(PrediagnosisActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onDetailLoaded(JSONObject data) {
        loadingDialog.dismiss();
        JSONObject doctor = data.getJSONObject("info");
        // A missing "info" counts as not accepting. Any allowAppoint other than 1 shows the
        // activity's notice dialog wired to its confirmListener.
        if (doctor != null && doctor.getIntValue("allowAppoint") == 1) {
            activity.submitOrder();
        } else {
            activity.dialogBuilder.showDialog(activity, "提示", "该医生暂时不接受咨询，请稍后再试", "确定", activity.confirmListener);
        }
    }

    /**
     * An empty reply only dismisses the dialog: no order is sent and no message appears.
     */
    @Override
    public void onEmpty() {
        loadingDialog.dismiss();
    }

    @Override
    public void onError(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttentionSuccess() {
    }

    @Override
    public void onCancelSuccess() {
    }
}
