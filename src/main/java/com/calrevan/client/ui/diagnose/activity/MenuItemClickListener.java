package com.calrevan.client.ui.diagnose.activity;

import android.view.View;
import android.widget.AdapterView;

/** 更多菜单: the only item reloads the history from its first page. */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final DiagnosisHistoryV4Activity activity;

    MenuItemClickListener(DiagnosisHistoryV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.listView.startRefreshing();
    }
}
