/*
 * Handles the answer to a diagnose-info fetch for one order. A parsed result is compared with the
 * cached copy in OrderMessageStore, and a local broadcast is sent when the prediagnosis status
 * changed. The result is then cached. Failures call SyncRetryHandler.fetchDiagnoseInfo again under
 * a retry budget kept on the handler.
 */
package com.calrevan.client.ui.init;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.database.OrderMessageStore;
import eku.framework.http.HttpCallback;

final class DiagnoseInfoCallback implements HttpCallback {
    final SyncRetryHandler handler;
    final long orderId;

    DiagnoseInfoCallback(SyncRetryHandler syncRetryHandler, long orderId) {
        handler = syncRetryHandler;
        this.orderId = orderId;
    }

    @Override
    public final void onError(int errCode, String msg) {
        // The counter lives on the handler, so callbacks built with the same handler share one
        // budget. Starting from 0, the first three errors refetch and the fourth stops.
        handler.retryCount++;
        if (handler.retryCount <= 3) {
            handler.fetchDiagnoseInfo(orderId);
        }
    }

    @Override
    public final <T> void onSuccess(int code, T data) {
        JSONObject response = (JSONObject) data;
        // Non-zero codes and a missing "info" object leave the cache untouched and send nothing.
        if (code == 0) {
            JSONObject infoJson = response.getJSONObject("info");
            if (infoJson != null) {
                DiagnoseInfo diagnoseInfo = JSON.parseObject(infoJson.toString(), DiagnoseInfo.class);
                // The cache is read before saveDiagnoseInfo below; in the other order the statuses
                // would always match and no broadcast would go out.
                DiagnoseInfo cachedInfo = OrderMessageStore.getDiagnoseInfo(orderId);
                // With nothing cached yet, the broadcast always fires, so the first sync of an
                // order announces its state.
                if (cachedInfo == null || cachedInfo.getPrediagnosisStatus() != diagnoseInfo.getPrediagnosisStatus()) {
                    Intent intent = new Intent("prediagnosis_state_change");
                    intent.putExtra("diagnoseInfo", diagnoseInfo);
                    intent.putExtra("needRefreshMsg", true);
                    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
                }
                // Saved whether or not the status changed, so the next response is compared
                // against this one.
                OrderMessageStore.saveDiagnoseInfo(diagnoseInfo);
            }
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onStart() {
    }
}
