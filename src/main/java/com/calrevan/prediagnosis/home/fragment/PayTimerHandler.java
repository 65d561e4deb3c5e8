/*
 * Handler callback for DiagnosisPayFragment. Message 0 dismisses loading, broadcasts a diagnose
 * refresh, and refreshes the activity according to the fragment's needRefresh flag. Other codes do
 * nothing.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 支付计时处理
 *
 */
final class PayTimerHandler implements Handler.Callback {

    final DiagnosisPayFragment fragment;

    PayTimerHandler(DiagnosisPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                this.fragment.dismissLoading();
                DiagnosisPayFragment.sendDiagnoseRefreshBroadcast();
                this.fragment.refreshActivityIfNeeded(this.fragment.needRefresh);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
