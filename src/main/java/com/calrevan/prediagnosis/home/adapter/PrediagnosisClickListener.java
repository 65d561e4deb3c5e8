/*
 * Starts the patient step for the adapter's diagnosis order unless its prediagnosis status is 3 or
 * 4, in which case it only shows a short toast saying the order has ended.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;
import android.widget.Toast;

import com.calrevan.prediagnosis.PrediagnosisContext;

final class PrediagnosisClickListener implements View.OnClickListener
{

    // 持有外部类的引用
    final MsgListAdapter adapter;

    PrediagnosisClickListener(final MsgListAdapter adapter)
    {this.adapter = adapter;}

    @Override
    public final void onClick(final View v)
    {
        if (adapter.diagnoseInfo.getPrediagnosisStatus() != 3 && adapter.diagnoseInfo.getPrediagnosisStatus() != 4)
        {
            // The fetch reports back to SickListCallback, which picks the next screen.
            adapter.talkDataManager.fetchPreUsers(new SickListCallback(this));
        }
        else
        {
            Toast.makeText(PrediagnosisContext.getContext(), "订单已结束", Toast.LENGTH_SHORT).show();
        }
    }
}
