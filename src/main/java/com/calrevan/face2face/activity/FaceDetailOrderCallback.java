/*
 * Handles an order result on the detail screen with the same code checks as
 * DoctorDetailOrderListener. Codes 0 and 1167 refresh the order and set the enter and exit
 * animations. Codes 1170 or 1071 with a positive order id open the pre-diagnosis or unpaid-order
 * dialog, and any other code shows the response message as a toast.
 */
package com.calrevan.face2face.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.PreDiagnoseDialogHelper;
import com.calrevan.common.view.UnpayPreDiagnoseGuard;
import com.calrevan.face2face.R;

/**
 * 当面详情界面订单结果回调
 */
final class FaceDetailOrderCallback implements GuideCallback{
    final Face2FaceDetailActivity activity;

    FaceDetailOrderCallback(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirmWithData(JSONObject obj) {
        // fastjson's getIntValue and getLongValue read missing keys as 0, so a response without
        // "code" is treated as success, and a missing orderId rules out both dialogs.
        int code = obj.getIntValue("code");
        long orderId = obj.getLongValue("orderId");

        if (code != 0 && code != 1167) {
            if (code == 1170 && orderId > 0) {
                PreDiagnoseDialogHelper preDiagnoseDialog = new PreDiagnoseDialogHelper(activity, orderId);
                preDiagnoseDialog.showPreDiagnoseDialog();
            } else if (code == 1071 && orderId > 0) {
                new UnpayPreDiagnoseGuard(activity, orderId).showUnpayDialog();
            } else {
                ToastUtils.showToast(MessageUtils.getMsg(obj));
            }
        }
        else {
            OrderType.EmptyAppointOrder.getOrderType();
            activity.refreshOrder();

            activity.overridePendingTransition(R.anim.activity_enter_bottom_to_top, R.anim.activity_exit_top_to_bottom);
        }
    }

    @Override
    public final void onConfirm() {
        // Dismisses the progress indicator when the request has finished.
        activity.dismissProgress();
    }
}
