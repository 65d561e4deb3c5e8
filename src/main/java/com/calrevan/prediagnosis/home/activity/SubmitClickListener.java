/*
 * Collects the checked values from both expand lists and submits them as supplementary
 * pre-diagnosis answers. The selectedItems list is cleared and refilled on each click, top list
 * first, and each value is converted to a string.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.model.OrderBusiness;

final class SubmitClickListener implements View.OnClickListener {
    private final PerfectPrediagnosisInfo activity;

    SubmitClickListener(PerfectPrediagnosisInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedItems.clear();
        for (int index = 0; index < activity.expandInfos.size(); index++) {
            if (activity.expandInfos.get(index).getCheckStatus()) {
                activity.selectedItems.add(activity.expandInfos.get(index).getValue() + "");
            }
        }
        for (int index = 0; index < activity.bottomExpandInfos.size(); index++) {
            if (activity.bottomExpandInfos.get(index).getCheckStatus()) {
                activity.selectedItems.add(activity.bottomExpandInfos.get(index).getValue() + "");
            }
        }

        // Fewer than two picks shows a toast. Otherwise only the first two go out: with top value
        // 3 and bottom value 7 checked, the list is ["3", "7"], sent with the order id and the
        // current sick entity.
        if (activity.selectedItems.size() < 2) {
            ToastUtils.showToast("请选择预诊信息");
        } else {
            activity.expandInfoHelper.supplementPreUser(activity.orderId, OrderBusiness.getInstance().getSickEntity(), activity.selectedItems.get(0), activity
                    .selectedItems.get(1), new SubmitResultCallback(this));
        }
    }
}
