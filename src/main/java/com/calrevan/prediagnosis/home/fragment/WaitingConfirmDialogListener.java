/*
 * Callback of the waiting-room confirm dialog. Both buttons log click event 45 with their choice.
 * Confirm also asks the presenter to navigate to the diagnosis for the waiting room's
 * publishOrderId.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

import java.util.HashMap;

/**
 * 等待确认对话框监听器
 *
 */
final class WaitingConfirmDialogListener implements DialogHelper.DialogCallback {

    final WaitingFragment fragment;

    WaitingConfirmDialogListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {

        HashMap<String, String> pramsMap = new HashMap<String, String>();
        pramsMap.put("do", "确认");
        ClickEventUtils.onEvent(45, pramsMap);

        // Navigation happens only when offline; the cast then assumes a WaitingRoomActivity host.
        if (fragment.offline) {
            fragment.presenter.navigateToDiagnose(this.fragment.getActivity(), ((WaitingRoomActivity) fragment.getActivity()).publishOrderId);
        }

    }

    @Override
    public final void onCancel() {
        HashMap<String, String> pramsMap = new HashMap<String, String>();
        pramsMap.put("do", "取消");
        ClickEventUtils.onEvent(45, pramsMap);
    }

}
