/*
 * Handles a click on a row of the top expand list. It flips that row's checked flag and unchecks
 * every other row, so at most one row stays checked.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.prediagnosis.home.bean.OrderExpandInfo;

final class ExpandItemClickListener implements View.OnClickListener {
    private final PerfectPrediagnosisInfo.ExpandAdapter self;
    private final OrderExpandInfo item;
    private final int position;

    ExpandItemClickListener(PerfectPrediagnosisInfo.ExpandAdapter self, OrderExpandInfo item, int position) {
        this.self = self;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean checkStatus = item.getCheckStatus();
        item.setChecked(!checkStatus);
        // 实现单选
        for (int i = 0; i < self.getCount(); i++) {
            if (i != position) {
                self.outer.expandInfos.get(i).setChecked(false);
            }
        }
        self.notifyDataSetChanged();
    }
}
