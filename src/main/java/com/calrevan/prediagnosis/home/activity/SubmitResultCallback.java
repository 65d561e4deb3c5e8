/*
 * Handles the server reply to the supplementary pre-diagnosis submission. On code 0 it parses the
 * "preUser" and "msg" parts into beans. When both parse, it sends them in one local broadcast.
 * Otherwise, or on a non-zero code, it shows a toast.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;

final class SubmitResultCallback implements GuideCallback {
    private final SubmitClickListener submitListener;

    SubmitResultCallback(SubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onConfirmWithData(JSONObject jsonObject) {
        if (jsonObject.getIntValue("code") == 0) {
            Intent intent = new Intent("com.calrevan.client.action.commit.sick.info");
            SickInfoEntity sickInfoEntity = JSONObject.parseObject(jsonObject.getString("preUser"), SickInfoEntity.class);
            if (sickInfoEntity != null) {
                OrderSupplementPreUserInfoMsg payStatusMsg = JSONObject.parseObject(jsonObject.getString
                        ("msg"), OrderSupplementPreUserInfoMsg.class);
                if (payStatusMsg != null) {
                    // The id is set from the integer "id" field of the raw msg object before the
                    // bean is put into the broadcast intent.
                    payStatusMsg.setId(jsonObject.getJSONObject("msg").getIntValue("id"));
                    intent.putExtra("sick_info", sickInfoEntity);
                    intent.putExtra("add_sick_info", payStatusMsg);
                    LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
                } else {
                    ToastUtils.showToastResId(R.string.str_sys_error_data_error);
                }
            } else {
                ToastUtils.showToastResId(R.string.str_sys_error_data_error);
            }
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(jsonObject));
        }
        // Runs on every outcome, success or failure. It asks the activity stack to finish the info
        // form, the sick list and the sick info activity classes, so a failed submit also leaves
        // these screens.
        ActivityStack.finishByClass(PerfectPrediagnosisInfo.class);
        ActivityStack.finishByClass(SickList.class);
        ActivityStack.finishByClass(SickInfoOpreation.class);
    }
}
