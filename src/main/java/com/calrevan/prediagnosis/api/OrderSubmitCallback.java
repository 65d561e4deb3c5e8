/*
 * Handles the reply to an order submission and works directly on OrderSubmitter's package-private
 * flags, dialog and diagnoseInfo. For status 0 or 1070, the "hashMap" payload is parsed into a
 * DiagnoseInfo whose messages are stamped and saved locally. Statuses 1170 and 1071 open dialogs
 * for the returned order id. On every path except 1170, the dialog closes, the flags reset and the
 * caller's callback gets the raw JSON.
 */
package com.calrevan.prediagnosis.api;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.PreDiagnoseDialogHelper;
import com.calrevan.common.view.UnpayPreDiagnoseGuard;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import eku.framework.http.HttpCallback;

final class OrderSubmitCallback implements HttpCallback {
    final OrderSubmitter owner;
    final Activity activity;
    
    OrderSubmitCallback(OrderSubmitter owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public final void onStart() {}
    
    @Override
    public final void onFinish() {
        owner.sending = false;
    }
    
    @Override
    public final <T> void onSuccess(int statusCode, T response) {
        JSONObject json = (JSONObject) response;
        owner.sending = false;
        // getLongValue yields 0 when orderId is absent, so both orderId > 0 branches fall through
        // in that case.
        long orderId = json.getLongValue("orderId");
        if (0 == statusCode || 1070 == statusCode) {
            String tempStr = json.getString("hashMap");
            owner.diagnoseInfo = JSONObject.parseObject(tempStr, DiagnoseInfo.class);
            if (null != owner.diagnoseInfo) {
                DiagnoseInfo ii = owner.diagnoseInfo;
                // Every parsed message gets userType 1, msgStatus 2 and readStatus 1 before
                // storage. SyncMessagesTask stamps synced messages with the same status values.
                for (int i = 0; i < ii.getMsgs().size(); i++) {
                    ii.getMsgs().get(i).setUserType(1);
                    ii.getMsgs().get(i).setMsgStatus(2);
                    ii.getMsgs().get(i).setReadStatus(1);
                }
                
                // A fresh DiagnoseInfo is filled field by field, so only these thirteen fields
                // reach OrderMessageStore.
                DiagnoseInfo info = new DiagnoseInfo();
                info.setAge(ii.getAge());
                info.setCreateTime(ii.getCreateTime());
                info.setDiagForWho(ii.getDiagForWho());
                info.setDoctorConfirm(ii.getDoctorConfirm());
                info.setDoctorResponse(ii.getDoctorResponse());
                info.setGender(ii.getGender());
                info.setId(ii.getId());
                info.setLastMsgTime(ii.getLastMsgTime());
                info.setMsgs(ii.getMsgs());
                info.setName(ii.getName());
                info.setPayStatus(ii.getPayStatus());
                info.setPrediagnosisStatus(ii.getPrediagnosisStatus());
                info.setUserPayTime(ii.getUserPayTime());
                OrderMessageStore.saveDiagnoseInfo(info);
            } else {
                ToastUtils.showToastResId(R.string.str_sys_error_data_error);
            }
        } else if (1170 == statusCode && orderId > 0) {
            PreDiagnoseDialogHelper helper = new PreDiagnoseDialogHelper(activity, orderId);
            helper.showPreDiagnoseDialog();
            
            // This branch returns early, so the caller's callback hears nothing about this reply;
            // the cleanup runs here instead.
            owner.progressDialog.dismiss();
            owner.pending = false;
            owner.sending = false;
            
            return;
        } else if (1071 == statusCode && orderId > 0) {
            UnpayPreDiagnoseGuard guard = new UnpayPreDiagnoseGuard(activity, orderId);
            guard.showUnpayDialog();
        }
        
        owner.progressDialog.dismiss();
        owner.pending = false;
        
        owner.sending = false;
        // Reached for 0, 1070, 1071 and any other status, including when "hashMap" failed to
        // parse.
        owner.callback.onConfirmWithData(json);
    }
    
    @Override
    public final void onError(int responseCode, String error) {
        // A network error clears the dialog and flags, but the caller's callback is never called.
        owner.progressDialog.dismiss();
        owner.pending = false;
        owner.sending = false;
        Toast.makeText(PrediagnosisContext.getContext(), "亲，网络不给力呀~", Toast.LENGTH_SHORT).show();
    }
}
