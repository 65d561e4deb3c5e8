/*
 * HTTP callback for creating an order from the pay fragment. onStart and onFinish bracket the
 * request with the fragment's loading indicator. On code 0, onSuccess broadcasts an order refresh,
 * opens either the talk screen or the waiting room, and then finishes the host activity. When
 * finishAfter is set, it first sends the split-order broadcast, closes the service-selection
 * screen and moves the recording files for the fragment's diagnoseId. Non-zero codes and transport
 * errors appear as toasts.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.CounterStats;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

import eku.framework.http.HttpCallback;

final class OrderCreateCallback implements HttpCallback {
    final DiagnosisPayFragment fragment;
    final CounterStats orderInfo;
    final boolean finishAfter;

    OrderCreateCallback(DiagnosisPayFragment fragment, boolean finish, CounterStats info) {
        this.fragment = fragment;
        this.finishAfter = finish;
        orderInfo = info;
    }

    @Override
    public void onStart() {
        fragment.showLoading();
    }

    @Override
    public void onFinish() {
        fragment.dismissLoading();
    }

    @Override
    public <T> void onSuccess(int code, T data) {
        // The cast assumes the HTTP layer delivers a fastjson JSONObject; the object is only read
        // on the failure branch, for its _msg text.
        JSONObject object = (JSONObject) data;
        if (code == 0) {
            if (finishAfter) {
                DiagnosisPayFragment.sendSplitOrderCreatedBroadcast();
                ActivityStack.finishByClass(SelectPrediagnosisServiceActivity.class);
                fragment.moveRecordingFiles(fragment.diagnoseId);
            }
            // The refresh broadcast goes out on every success, whatever finishAfter is, so order
            // lists listening locally can reload.
            Intent intent = new Intent("order_refresh");
            intent.putExtra("order_refresh", true);
            LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
            // Level 1 orders go straight to the talk screen, with diagnoseId passed as a string.
            // Any other level goes to the waiting room, with the id as a numeric extra and source
            // 1.
            if (orderInfo.level == 1) {
                Intent talkIntent = new Intent(fragment.getActivity(), TalkActivity.class);
                talkIntent.putExtra("action", "com.calrevan.client.ui.TALK");
                talkIntent.putExtra("NOTIFICATION_DATA", String.valueOf(fragment.diagnoseId));
                fragment.getActivity().startActivity(talkIntent);
            } else {
                Intent waitingRoomIntent = new Intent(fragment.getActivity(), WaitingRoomActivity.class);
                waitingRoomIntent.putExtra("intent_pub_order_id", fragment.diagnoseId);
                waitingRoomIntent.putExtra("intent_source", 1);
                fragment.getActivity().startActivity(waitingRoomIntent);
            }
            // Finishing the host after startActivity removes the pay screen from the back stack,
            // so Back from the new screen does not return to it.
            fragment.getActivity().finish();
        } else {
            ToastUtils.showToast(object.getString("_msg"));
        }
    }

    @Override
    public void onError(int code, String s) {
        ToastUtils.showToast(s);
    }
}
