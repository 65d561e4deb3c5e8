/*
 * GuideCallback for the pay-out request. onConfirmWithData reads code and orderId from the JSON
 * reply and picks exactly one next step. onConfirm only dismisses the loading dialog passed in at
 * construction.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.common.view.PreDiagnoseDialogHelper;
import com.calrevan.common.view.UnpayPreDiagnoseGuard;

final class PayOutRequestCallback implements GuideCallback {
    final DiagnosisPayOutFragment fragment;
    final LoadingProgressDialog dialog;

    PayOutRequestCallback(DiagnosisPayOutFragment fragment, LoadingProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirmWithData(JSONObject object) {
        int code = object.getIntValue("code");
        long diagnoseId = object.getLongValue("orderId");
        // Codes 0 and 1167 both continue to the pre-diagnosis payment. Codes 1170 and 1071 open
        // their dialogs only when orderId is positive and otherwise fall through to a toast; for
        // example, code 1170 with orderId 0 shows the server message.
        if (code == 0 || code == 1167) {
            DiagnosisPayOutFragment.startPreDiagnosisPay(fragment);
        } else if (code == 1170 && diagnoseId > 0) {
            new PreDiagnoseDialogHelper(fragment.getActivity(), diagnoseId).showPreDiagnoseDialog();
        } else if (code == 1071 && diagnoseId > 0) {
            new UnpayPreDiagnoseGuard(fragment.getActivity(), diagnoseId).showUnpayDialog();
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(object));
        }
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
