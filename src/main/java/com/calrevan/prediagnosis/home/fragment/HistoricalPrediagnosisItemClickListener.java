/*
 * Turns a tap on a pre-diagnosis history row into a screen chosen from the row's DiagnoseInfo.
 * Status 5 leads either to the pay screen, with status code 6, 2 or 3, or else to chat; any other
 * status opens the end screen for a result.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEndActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

final class HistoricalPrediagnosisItemClickListener
        implements AdapterView.OnItemClickListener {
    final HistoricalPrediagnosisFragment fragment;

    HistoricalPrediagnosisItemClickListener(HistoricalPrediagnosisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(
            AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter position is shifted down by one, so a tap at position 1 reads element 0 of
        // diagnoseInfos.
        DiagnoseInfo diagnoseInfo2 =
                fragment.diagnoseInfos.get(position - 1);
        if (diagnoseInfo2.getPrediagnosisStatus() == 5) {
            // A refund flag of 1 takes priority over the pay status checks below and sends status
            // 6 to the pay screen.
            if (diagnoseInfo2.getIsHaveRefund() == 1) {
                Intent payIntent = new Intent(fragment.context, PreDiagnosisPayActivity.class);
                payIntent.putExtra("id", diagnoseInfo2.getId());
                payIntent.putExtra("status", 6);
                fragment.startActivity(payIntent);
            } else if (diagnoseInfo2.getPayStatus() == DiagnoseInfo.PAY_STATUS_REFUSE) {
                //拒诊
                Intent payIntent = new Intent(fragment.context, PreDiagnosisPayActivity.class);
                payIntent.putExtra("id", diagnoseInfo2.getId());
                payIntent.putExtra("status", 2);
                fragment.startActivity(payIntent);
            } else if (diagnoseInfo2.getPayStatus() == DiagnoseInfo.PAY_STSTUS_TIMEOUT) {
                //超时
                Intent payIntent = new Intent(fragment.context, PreDiagnosisPayActivity.class);
                payIntent.putExtra("id", diagnoseInfo2.getId());
                payIntent.putExtra("status", 3);
                fragment.startActivity(payIntent);
            } else {
                // Status 5 with no refund, refusal or timeout opens the chat screen and passes the
                // whole DiagnoseInfo as an extra.
                Intent intentChat = new Intent(fragment.context,
                        TalkActivity.class);
                intentChat.putExtra("diagnoseInfo", diagnoseInfo2);
                fragment.startActivity(intentChat);
            }
        } else {
            Intent aViewIntent = new Intent(fragment.context, PrediagnosisEndActivity.class);
            aViewIntent.putExtra("orderId", diagnoseInfo2.getId());
            // Started for a result with request code 1, so the fragment's onActivityResult
            // receives the outcome under that code.
            fragment.startActivityForResult(aViewIntent, 1);
        }
    }
}
