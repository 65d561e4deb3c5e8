/*
 * Handles a tap in the sickness filter list, whose entries come from the list held by
 * SickInfoManager rather than by the fragment. It shows the tapped name, leaves only that entry
 * checked, sets requestKey, calls cancelRequest, closes the popup and starts a list refresh.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calrevan.prediagnosis.api.SickInfoManager;

final class HistoricalPrediagnosisSickItemClickListener
        implements AdapterView.OnItemClickListener {
    final HistoricalPrediagnosisFragment fragment;

    HistoricalPrediagnosisSickItemClickListener(HistoricalPrediagnosisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(
            AdapterView<?> adapterView, View view, int position, long id) {
        fragment.selectedObjectView.setText(SickInfoManager.getInstance().getSickInfoList().get(position).getName());
        for (int j = 0; j < SickInfoManager.getInstance().getSickInfoList().size(); j++) {
            if (SickInfoManager.getInstance().getSickInfoList().get(j).getCheckStatus()) {
                SickInfoManager.getInstance().getSickInfoList().get(j).setChecked(false);
            }
        }
        SickInfoManager.getInstance().getSickInfoList().get(position).setChecked(true);
        // Position 0 sets requestKey to null; any other position, e.g. 4, uses the name of entry 4
        // as the key.
        if (position == 0) {
            fragment.requestKey = null;
        } else {
            fragment.requestKey = SickInfoManager.getInstance().getSickInfoList().get(position).getName();
        }
        fragment.cancelRequest();
        if (fragment.filtratePopup != null && fragment.filtratePopup.isShowing()) {
            fragment.filtratePopup.dismiss();
        }
        fragment.listView.startRefreshing();
    }
}
