/*
 * Receives the result of an order request made from the end activity and routes it by response
 * code. onConfirmWithData reads code and orderId from the JSON, while onConfirm only dismisses the
 * activity's progress indicator. On success the shared order-source fields in AppConstants are set
 * before onReset is called. Codes 1170 and 1071 open a dialog bound to the returned order, and
 * anything else shows the server message as a toast.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.AppConstants;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.PreDiagnoseDialogHelper;
import com.calrevan.common.view.UnpayPreDiagnoseGuard;
import com.calrevan.prediagnosis.R;

final class PrediagnosisEndOrderCallback implements GuideCallback {

    final PrediagnosisEndActivity activity;

    @Override
    public final void onConfirmWithData(JSONObject json) {

        int status = json.getIntValue("code");
        // getLongValue yields 0 when orderId is missing, and the orderId > 0 checks below send
        // that case to the toast branch.
        long orderId = json.getLongValue("orderId");
        // Codes 0 and 1167 both count as success. Appoint type 0 selects STATE_51/TYPE_2, any
        // other selects STATE_52/TYPE_3. Then sourceOrderId resets and the follow-up screen opens.
        if (status == 0 || status == 1167) {
            if (activity.diagnoseInfo.getAppointType() == 0) {
                AppConstants.getInstance().orderSourceType = AppConstants.STATE_51;
                AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_2;
                AppConstants.getInstance().sourceOrderId = -1;
            } else {
                AppConstants.getInstance().orderSourceType = AppConstants.STATE_52;
                AppConstants.getInstance().orderSourceBusinessType = AppConstants.TYPE_3;
                AppConstants.getInstance().sourceOrderId = -1;
            }

            activity.onReset();
            activity.overridePendingTransition(R.anim.activity_enter_bottom_to_top, R.anim.activity_exit_top_to_bottom);
        } else if (status == 1170 && orderId > 0) {
            PreDiagnoseDialogHelper predialogHelp = new PreDiagnoseDialogHelper(activity, orderId);
            predialogHelp.showPreDiagnoseDialog();
        } else if (status == 1071 && orderId > 0) {
            UnpayPreDiagnoseGuard guard = new UnpayPreDiagnoseGuard(activity, orderId);
            guard.showUnpayDialog();
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(json));
        }

    }

    @Override
    public final void onConfirm() {

        activity.dismissProgress();

    }

    PrediagnosisEndOrderCallback(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

}
