/*
 * Callback of the request that loads the doctor to evaluate: onSuccess parses the reply's "info"
 * into a Doctor kept on the activity and shows it, onError shows the error text, and onFinish
 * closes the loading dialog.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.utils.ToastUtils;

import eku.framework.http.HttpCallback;

/**
 * The doctor to evaluate has loaded: it is kept on the screen and shown; the loading dialog closes
 * either way.
 */
final class DoctorLoadListener implements HttpCallback {
    private final EvaluateActivity activity;
    private final Dialog loadingDialog;

    DoctorLoadListener(EvaluateActivity activity, Dialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        // The reply code is not read here; whether "info" is present decides.
        JSONObject info = ((JSONObject) data).getJSONObject("info");
        // A missing "info" or a finishing activity skips the update, so nothing is drawn into a
        // screen that is going away.
        if (info == null || activity.isFinishing()) {
            return;
        }
        // Serialising the object to text and parsing it again turns the JSON object into the
        // Doctor bean.
        activity.doctor = JSON.parseObject(info.toJSONString(), Doctor.class);
        EvaluateActivity.showDoctorInfo(activity);
    }

    @Override
    public final void onError(int code, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public final void onFinish() {
        // The dialog is dismissed here, so it closes after success and after error alike.
        loadingDialog.dismiss();
    }
}
