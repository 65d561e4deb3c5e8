/*
 * Opens the evaluation screen for the activity's current diagnosis, passing the diagnosis and a
 * create type of 1 as intent extras.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;

/** 发起评价点击 */
final class EvaluateClickListener implements View.OnClickListener {
    final TalkActivity activity;

    EvaluateClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        Intent intent = new Intent(activity, PrediagnosisEvaluateActivity.class);
        intent.putExtra("diagnoseInfo", activity.diagnoseInfo);
        intent.putExtra("createType", 1);
        activity.startActivity(intent);
    }
}
