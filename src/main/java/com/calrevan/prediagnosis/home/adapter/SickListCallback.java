/*
 * Receives the result of the pre-user fetch started by PrediagnosisClickListener and opens the
 * next screen for the same order. It reaches the activity, the data manager and the diagnosis
 * through the owning listener's adapter. onConfirm does nothing.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.prediagnosis.home.activity.SickInfoOpreation;
import com.calrevan.prediagnosis.home.activity.SickList;

final class SickListCallback implements GuideCallback
{

    final PrediagnosisClickListener owner;

    SickListCallback(final PrediagnosisClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onConfirm()
    {

    }

    /**
     * The data argument is not read; the choice rests on the list the data manager holds after the
     * fetch. Both screens get the order id under orderID.
     */
    @Override
    public final void onConfirmWithData(final JSONObject data)
    {
        // 已有患者资料则进入列表, 否则进入新建页.
        if (owner.adapter.talkDataManager.getPreUsers().size() > 0)
        {
            owner.adapter.activity.startActivity(
                    new Intent(owner.adapter.activity, SickList.class)
                            .putExtra("orderID", owner.adapter.diagnoseInfo.getId()));
        }
        else
        {
            owner.adapter.activity.startActivity(
                    new Intent(owner.adapter.activity, SickInfoOpreation.class)
                            .putExtra("operation", "commit")
                            .putExtra("orderID", owner.adapter.diagnoseInfo.getId()));
        }
    }
}
