/*
 * Handles a GuideCallback result for the pay fragment by branching on the JSON code field. Code 0
 * passes the whole object to the fragment's static onOrderSubmitted, and any other code shows the
 * server message as a toast. onConfirm does nothing, so only onConfirmWithData has an effect.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

final class DiagnosisPayCallback implements GuideCallback {
    final DiagnosisPayFragment payFragment;

    DiagnosisPayCallback(DiagnosisPayFragment fragment) {
        this.payFragment = fragment;
    }

    @Override
    public void onConfirmWithData(JSONObject object) {
        switch (object.getIntValue("code")) {
            case 0:
                DiagnosisPayFragment.onOrderSubmitted(payFragment, object);
                break;
            default:
                ToastUtils.showToast(MessageUtils.getMsg(object));
                break;
        }
    }

    @Override
    public void onConfirm() {

    }
}
