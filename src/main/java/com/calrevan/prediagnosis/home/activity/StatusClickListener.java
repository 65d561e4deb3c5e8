/*
 * Reloads the order info with an argument chosen from the diagnosis status: 4 when the status is 3
 * or 4, and 1 for any other status.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 按预诊状态发起请求 */
final class StatusClickListener implements View.OnClickListener {
    final TalkActivity activity;

    StatusClickListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        if (activity.diagnoseInfo.getPrediagnosisStatus() == 3 || activity.diagnoseInfo.getPrediagnosisStatus() == 4) {
            activity.reloadOrderInfo(4);
            return;
        }
        activity.reloadOrderInfo(1);
    }
}
