package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

/**
 * 对话框点击监听器
 *
 */
final class WaitingDialogClickListener implements View.OnClickListener {

    private final WaitingFragment fragment;

    private WaitingDialogClickListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WaitingFragment fragment) {
        return new WaitingDialogClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {

        DialogHelper helper = new DialogHelper();
        String dialogMsg = "实在抱歉~医生繁忙，是否下次再问？";
        // Refund wording shows only in the waiting room when getWhetherPayOrder() is 1. The cast
        // runs only when offline is set, so it assumes a WaitingRoomActivity host.
        if (this.fragment.offline && ((WaitingRoomActivity) this.fragment.getActivity()).diagnoseInfo.getWhetherPayOrder() == 1) {
            dialogMsg = "实在抱歉~医生繁忙，\n预诊服务费将稍后退入您的健信余额。";
        }
        helper.showConfirmCancelMarginDialog(this.fragment.getActivity(), dialogMsg, null, null, new WaitingConfirmDialogListener(this.fragment));
    }

}
