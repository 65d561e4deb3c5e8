/*
 * Parses the "msgs" array of an unreceived-message reply on a background thread. It stores the
 * version of the last message in preferences. It then parses each message's content as JSON and
 * passes it to ImMessageDispatcher in response order.
 */
package com.calrevan.client.ui.init;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.common.XmppMessage;
import com.calrevan.common.utils.PreferenceUtils;

final class UnreceivedMsgTask implements Runnable {
    final UnreceivedMsgManager manager;
    final JSONObject payload;

    UnreceivedMsgTask(UnreceivedMsgManager unreceivedMsgManager, JSONObject jsonObject) {
        manager = unreceivedMsgManager;
        payload = jsonObject;
    }

    @Override
    public final void run() {
        JSONArray jsonArray = payload.getJSONArray("msgs");
        if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
            // Keyed by array index. A null entry leaves a gap in the keys, and valueAt still walks
            // the remaining keys in ascending order, so response order is kept.
            SparseArray<XmppMessage> sparseArray = new SparseArray<XmppMessage>();
            for (int i = 0; i < jsonArray.size(); i++) {
                XmppMessage xmppMessage = new XmppMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    xmppMessage.setVersion(jsonObject.getIntValue("version"));
                    xmppMessage.setContent(jsonObject.getString("content"));
                    sparseArray.put(i, xmppMessage);
                }
            }
            // Versions [5, 9, 7] store 7: the saved value is the one last in array order, not the
            // largest.
            for (int j = 0; j < sparseArray.size(); j++) {
                int version = sparseArray.valueAt(j).getVersion();
                // Remember the version of the last message received
                if (j == sparseArray.size() - 1) {
                    // The version is written before the last message is dispatched.
                    PreferenceUtils.putInt(EkuApplication.appContext, "xmpp_message_version", version);
                }
                // Each content string is parsed separately, so each message must carry its own
                // JSON object as text.
                JSONObject message = JSON.parseObject(sparseArray.valueAt(j).getContent());
                ImMessageDispatcher.getInstance().dispatch(message);
            }
        }
    }
}
