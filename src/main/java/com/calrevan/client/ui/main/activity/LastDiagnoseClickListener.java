package com.calrevan.client.ui.main.activity;

import android.view.View;

import com.calrevan.common.bean.DiagnoseInfo;

/** The bottom bar's last consultation tapped: its order loads and opens like a row's. */
final class LastDiagnoseClickListener implements View.OnClickListener {
    private final TalkListActivity activity;

    LastDiagnoseClickListener(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DiagnoseInfo last = activity.orderManager.getLastOrder();
        if (last == null) {
            return;
        }
        activity.diagnoseId = last.getId();
        activity.diagnoseLoader.loadOrder(activity, last.getId());
    }
}
