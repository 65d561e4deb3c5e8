/*
 * Receives the result of sending a chat message through MessageSender. On code 0 the "msg" object
 * is parsed, marked read and sent, saved, shown and announced by a local broadcast. Other codes
 * show the "_msg" text. Failures resend until sendCount reaches 3.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.api.MessageSender;
import com.calrevan.prediagnosis.model.MessageParser;

/**
 * 消息发送回调
 */
final class SendMessageCallback implements MessageSender.SendCallback {
  final TalkActivity activity;
  final BaseMessage messageInfo;

  @Override
  public final void onConfirmWithData(JSONObject data) {
    int code = data.getIntValue("code");
    String msg = null;
    if (data.containsKey("_msg")) {
      msg = data.getString("_msg");
    }
    // Any reply, success or not, resets the retry counter, so the next message starts from zero.
    activity.sendCount = 0;
    if (code == 0) {
      JSONObject jb = data.getJSONObject("msg");
      MessageParser parser = new MessageParser();
      BaseMessage mi = parser.parseMessage(jb);
      if (mi != null) {
        mi.setReadStatus(1);
        mi.setMsgStatus(2);
        OrderMessageStore.saveMessage(mi);
        TalkActivity.updateSentMessage(activity, mi);
        Intent intent = new Intent();
        intent.setAction("com.calrevan.client.action.receivemsg.user");
        intent.putExtra("sessionId", activity.diagnoseInfo.getId());
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
      } else {
        Toast.makeText(activity, "数据错误", Toast.LENGTH_LONG).show();
      }
    } else {
      activity.showError(msg);
    }
  }

  @Override
  public final void onFailure() {
    // Example: the first failure makes sendCount 1 and resends, and the second makes it 2 and
    // resends. The third reaches 3, resets the counter to 0 and marks the message failed, so one
    // message is sent at most three times.
    activity.sendCount++;
    if (activity.sendCount < 3) {
      activity.messageSender.sendMessage(messageInfo, activity.diagnoseInfo.getId());
    } else {
      activity.sendCount = 0;
      TalkActivity.markSendFailed(activity, messageInfo);
    }
  }

  @Override
  public final void onConfirm() {
    activity.msgAdapter.notifyDataSetChanged();
  }

  SendMessageCallback(TalkActivity activity, BaseMessage messageInfo) {
    super();
    this.activity = activity;
    this.messageInfo = messageInfo;
  }
}
