/*
 * Handles an order result from the doctor-detail screen. Codes 0 and 1167 count as success and
 * open the diagnosis chat with a bottom-to-top animation. Codes 1170 and 1071 with a positive
 * order id open a pre-diagnosis or unpaid-order dialog, and any other code shows the message
 * MessageUtils reads from the response. onConfirm only dismisses the progress indicator.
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
 * DoctorDetailNewActivity 挂号回调
 */
final class DoctorDetailOrderListener implements GuideCallback {
    final DoctorDetailNewActivity activity;

    DoctorDetailOrderListener(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirmWithData(JSONObject obj) {
        // fastjson's getIntValue and getLongValue return 0 for a missing key, so a response
        // without "code" takes the success branch.
        int code = obj.getIntValue("code");
        long orderId = obj.getLongValue("orderId");

        if (code != 0 && code != 1167) {
            // Both dialogs need a positive order id; code 1170 with orderId 0 falls through to the
            // toast.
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
            activity.startDiagnosisChat();

            activity.overridePendingTransition(R.anim.activity_enter_bottom_to_top, 0);
            activity.overridePendingTransition(R.anim.activity_enter_bottom_to_top, R.anim.activity_exit_top_to_bottom);
        }
    }

    @Override
    public final void onConfirm() {
        activity.dismissProgress();
    }
}
