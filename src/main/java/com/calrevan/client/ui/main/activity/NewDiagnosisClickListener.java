package com.calrevan.client.ui.main.activity;

import android.content.Intent;
import android.view.View;

import com.calrevan.client.ui.MainEntrance;
import com.calrevan.client.ui.common.ModuleTab;

/**
 * 新建诊治: the new-question marker is seen for good, and the home tab (where a question is asked)
 * opens.
 */
final class NewDiagnosisClickListener implements View.OnClickListener {
    private final TalkListActivity activity;

    NewDiagnosisClickListener(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.spHelper.putBoolean("isNewFinished", true);
        activity.startActivity(new Intent(activity, MainEntrance.class).putExtra("order_normal", ModuleTab.PUBORDER.getTab())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
