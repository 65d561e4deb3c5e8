/*
 * Uploads a new order with its files while a modal progress dialog is shown. The sending and
 * pending flags refuse overlapping submissions, and OrderSubmitCallback clears them and dismisses
 * the dialog when the reply arrives.
 */
package com.calrevan.prediagnosis.api;

import android.app.Activity;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.prediagnosis.R;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.Map;

public final class OrderSubmitter extends CallbackHolder {
    boolean sending = false;
    boolean pending = false;
    LoadingProgressDialog progressDialog;
    DiagnoseInfo diagnoseInfo;
    
    public final void submitOrder(final Activity activity, Map<String, String> params, File[] files, String[] fileNames, GuideCallback callback) {
        this.callback = callback;
        
        // A repeat call returns here after callback has already been replaced above, so the latest
        // caller receives the in-flight reply.
        if (sending) {
            return;
        }
        sending = true;

        if (pending) {
            return;
        }
        pending = true;
        // The dialog is built once and reused. Blocking keys and outside touches keeps it open
        // until OrderSubmitCallback dismisses it.
        if (null == progressDialog) {
            progressDialog = new LoadingProgressDialog(activity, R.style.custom_progress_dlg);
            progressDialog.setOnKeyListener(new KeyBlockListener(this));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        progressDialog.showMessage(activity.getString(R.string.str_sending));
        HttpClient2.getInstance().upload(activity, "/order/add.json", files, fileNames, params, new OrderSubmitCallback(this, activity));
    }
}
