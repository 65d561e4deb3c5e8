/*
 * Handles the reply to giving flowers through RegistReplyCallback's onDone. The number given is
 * fixed when the callback is built.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegistReplyCallback;

/** The flowers for the doctor's consultation are given: the screen thanks and closes. */
final class DiagnosisFlowerCallback extends RegistReplyCallback {

    private final ThanksForDoctorActivity activity;
    private final int count;

    DiagnosisFlowerCallback(ThanksForDoctorActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    protected void onDone(com.alibaba.fastjson.JSONObject data) {
        // The stored count fills the thanks_flowers_given text before the toast and finish. For
        // example, a count of 3 formats that string with 3.
        activity.flowerCountText.setText(activity.getString(R.string.thanks_flowers_given, count));
        Toast.makeText(activity, R.string.thanks_done, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
