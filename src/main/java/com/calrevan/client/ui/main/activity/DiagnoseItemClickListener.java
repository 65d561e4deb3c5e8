package com.calrevan.client.ui.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevan.common.bean.DiagnoseInfo;

/**
 * A consultation tapped: the draft goes back to asking the question; any other loads its order,
 * which opens the talk or the payment (onOrderResult).
 */
final class DiagnoseItemClickListener implements AdapterView.OnItemClickListener {
    private final TalkListActivity activity;

    DiagnoseItemClickListener(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= activity.diagnoses.size()) {
            return;
        }
        DiagnoseInfo info = activity.diagnoses.get(index);
        if (info.isWhetherDraftOrder()) {
            new NewDiagnosisClickListener(activity).onClick(view);
            return;
        }
        activity.diagnoseId = info.getId();
        activity.diagnoseLoader.loadOrder(activity, info.getId());
    }
}
