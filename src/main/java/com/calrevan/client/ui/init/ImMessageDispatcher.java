package com.calrevan.client.ui.init;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FaceTalkPresenterImpl;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.model.MessageParser;

/**
 * Hands a server event (an IM custom notification or an offline message, a JSON object with an
 * "_mt" type) to the screens: it goes out as the local broadcast
 * "com.calrevan.client.action.receivemsg" with the extras "_mt" and "msg" (the JSON text), on which
 * the main screen and the chat screens refresh their messages. A chat message the event carries
 * ("msg") is kept with its order's messages and goes along as "msgInfo", the order the event names
 * as "sessionId"; that order (and the waiting room open on it) and a health-check order the event
 * names are fetched again, so that the screens showing them learn what changed. An event that names
 * a face-to-face visit ("faceToFaceOrderId") also goes out as "com.calrevan.client.action.face2face.receivemsg"
 * with that id and its message ("msg", of the visit's chat), for the visit's chat and my visits.
 */
public final class ImMessageDispatcher {

    private static final ImMessageDispatcher INSTANCE = new ImMessageDispatcher();

    public static ImMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(JSONObject message) {
        if (message == null) {
            return;
        }
        Intent intent = new Intent("com.calrevan.client.action.receivemsg");
        intent.putExtra("_mt", message.getIntValue("_mt"));
        intent.putExtra("msg", message.toJSONString());
        long visitId = message.getLongValue("faceToFaceOrderId");
        BaseMessage chatMessage = visitId > 0 ? null : MessageParser.parseMessage(message.getJSONObject("msg"));
        if (chatMessage != null) {
            OrderMessageStore.saveMessage(chatMessage);
            intent.putExtra("msgInfo", chatMessage);
        }
        long orderId = message.getLongValue("orderId");
        if (orderId > 0) {
            intent.putExtra("sessionId", orderId);
        }
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
        if (visitId > 0) {
            Intent visitIntent = new Intent("com.calrevan.client.action.face2face.receivemsg").putExtra("faceToFaceOrderId", visitId);
            if (message.getJSONObject("msg") != null) {
                visitIntent.putExtra("msg", Face2FaceTalkPresenterImpl.toMessage(message.getJSONObject("msg")));
            }
            LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(visitIntent);
        }
        if (orderId > 0) {
            SyncRetryHandler handler = new SyncRetryHandler();
            handler.fetchDiagnoseInfo(orderId);
            // the waiting room keeps the order it shows while it is open
            if (orderId == PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId())
                    .getLong("preDiagnosisOrderId")) {
                handler.fetchWaitingRoomOrder(orderId);
            }
        }
        if (message.getLongValue("healthCheckOrderId") > 0) {
            new SyncRetryHandler().fetchPhysicalOrder(message.getLongValue("healthCheckOrderId"));
        }
    }
}
