/*
 * Handles the server reply to a pre-diagnosis order request by branching on its code. Code 0 goes
 * to payment, and 1167 shows a continue or cancel dialog. With a positive orderId, 1170 opens
 * PreDiagnoseDialogHelper and 1071 opens UnpayPreDiagnoseGuard for that order. Any other reply
 * shows its message as a toast, and onConfirm hides the progress indicator.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.PreDiagnoseDialogHelper;
import com.calrevan.common.view.UnpayPreDiagnoseGuard;
import com.calrevan.prediagnosis.R;

/** 发起预诊请求回调 */
final class OrderResponseCallback implements GuideCallback {
    final TellPatientConditionActivity activity;

    OrderResponseCallback(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    @Override public final void onConfirmWithData(JSONObject json) {
        int code = json.getIntValue("code");
        // getLongValue gives 0 when orderId is missing, which fails the orderId > 0 checks, so
        // code 1170 or 1071 then falls through to the toast.
        long orderId = json.getLongValue("orderId");
        if (code == 0) {
            TellPatientConditionActivity.goToPay(activity);
        } else if (code == 1167) {
            activity.confirmDialog.showBaseDialog(
                    activity,
                    activity.getString(R.string.prompt),
                    MessageUtils.getMsg(json),
                    activity.getString(R.string.continue_appoint),
                    activity.getString(R.string.str_cancel),
                    new OrderDialogCallback(this));

            // The dialog is fetched after it is shown, and the null check skips attaching the
            // cancel listener when the helper holds none.
            Dialog dialog = activity.confirmDialog.getDialog();
            if (null != dialog) {
                dialog.setOnCancelListener(new OrderDialogCancelListener(this));
            }
        } else if (code == 1170 && orderId > 0) {
            PreDiagnoseDialogHelper helper = new PreDiagnoseDialogHelper(activity, orderId);
            helper.showPreDiagnoseDialog();
        } else if (code == 1071 && orderId > 0) {
            UnpayPreDiagnoseGuard guard = new UnpayPreDiagnoseGuard(activity, orderId);
            guard.showUnpayDialog();
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(json));
        }
    }

    @Override public final void onConfirm() {
        activity.dismissProgress();
    }
}
