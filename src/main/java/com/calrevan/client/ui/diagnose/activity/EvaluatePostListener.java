package com.calrevan.client.ui.diagnose.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.listener.BaseDataListener;

/**
 * The evaluation was taken: the user is thanked and the screen closes with result 3, which makes
 * the consultation history that opened it reload.
 */
final class EvaluatePostListener implements BaseDataListener {
    private final EvaluateActivity activity;

    EvaluatePostListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataLoaded(JSONObject result) {
        Toast.makeText(activity, R.string.older_consult_evaluate_done, Toast.LENGTH_SHORT).show();
        activity.setResult(3);
        activity.finish();
    }
}
