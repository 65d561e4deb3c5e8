/*
 * Receives the server's answer to recording a shared doctor: starting and finishing show nothing,
 * and only a nonzero code or a transport error produces a notice.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;

import eku.framework.http.HttpCallback;

/** A doctor shared is recorded with the server; only a failure shows. */
final class ShareDataListener implements HttpCallback {

    private final DoctorFiltrateActivity activity;

    ShareDataListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        // Code 0 means recorded and stays silent; any other code shows the message MessageUtils
        // takes from the reply, which must then be a JSONObject.
        if (code != 0) {
            Toast.makeText(activity, MessageUtils.getMsg((JSONObject) data), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        // Transport errors show their text as given.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
