/*
 * Handles the doctor-detail confirm dialog: both buttons report event 36 with a "do" value naming
 * the button, and confirming also asks the doctor presenter to cancel the follow of the shown
 * doctor.
 */
package com.calrevan.face2face.activity;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;

import java.util.HashMap;

final class DoctorDetailDialogListener implements DialogHelper.DialogCallback {
    final DoctorDetailNewActivity activity;

    DoctorDetailDialogListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The event is recorded before the null check, so a confirm is counted even when no cancel
        // request is sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("do", "确定");
        ClickEventUtils.onEvent(36, map);
        // Cancels the follow only when both the presenter and the doctor are set.
        if (activity.doctorPresenter != null && activity.doctor != null) {
            activity.doctorPresenter.cancelAttention(activity, activity.doctor.getId());
        }
    }

    @Override
    public final void onCancel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("do", "关闭");
        ClickEventUtils.onEvent(36, map);
    }
}
