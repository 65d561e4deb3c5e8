package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.database.AppSessionManager;
import com.calrevan.client.http.JsonResponseHandler;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.prediagnosis.model.MessageParser;

import java.util.ArrayList;

/**
 * The sent consultation's reply: kept (its messages of their kinds), the draft it came from dropped, its files moved to its
 * folder and its next screen opened (MessageManager: the pay screen, or the talk with no doctor);
 * a refusal is shown as the server words it.
 */
final class OrderSubmitListener extends JsonResponseHandler {
    private final PrediagnosisActivity activity;

    OrderSubmitListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestStart() {
        activity.state = 2;
        activity.progressDialog.show();
    }

    @Override
    public void requestFinish() {
        activity.progressDialog.dismiss();
    }

    @Override
    public void requestSuccess(int code, JSONObject response) {
        JSONObject order = code == 0 ? JSON.parseObject(response.getString("hashMap")) : null;
        if (order == null) {
            activity.dialogBuilder.showDialog(activity, "提示", response.getString("_msg"), "确定", activity.confirmListener);
            return;
        }
        DiagnoseInfo info = order.toJavaObject(DiagnoseInfo.class);
        ArrayList<BaseMessage> msgs = new ArrayList<BaseMessage>();
        for (Object msg : order.getJSONArray("msgs")) {
            msgs.add(MessageParser.parseMessage((JSONObject) msg));
        }
        info.setMsgs(msgs);
        OrderMessageStore.saveDiagnoseInfo(info);
        AppSessionManager.clearDraftOrder();
        AppSessionManager.clearDraftMessages();
        activity.messageManager.renameDiagnsisFile(info, activity);
    }

    @Override
    public void requestFailure(int code, String msg) {
        PrediagnosisActivity.resetState(activity);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
