/*
 * Turns a tap on a history row into an index into the history list, keeps it as the selected
 * position, and starts TalkActivity for a result with that consultation as its extra.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.prediagnosis.home.activity.TalkActivity;

/** 历史预诊: a tapped row opens that consultation's talk screen. */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final DiagnosisHistoryV4Activity activity;

    HistoryItemClickListener(DiagnosisHistoryV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's pull header takes the first position.
        int index = position - ((android.widget.ListView) parent).getHeaderViewsCount();
        // With one header, position 0 gives index -1 and is skipped; taps on positions past the
        // data, such as a footer, are skipped too.
        if (index < 0 || index >= activity.diagnoseList.size()) {
            return;
        }
        activity.selectedPosition = index;
        Intent intent = new Intent(activity, TalkActivity.class);
        intent.putExtra("diagnoseInfo", activity.diagnoseList.get(index));
        activity.startActivityForResult(intent, 0);
    }
}
