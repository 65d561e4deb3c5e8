/*
 * Receives the HTTP result of uploading a chat message. On code 0 the reply's "msg" object is
 * parsed, marked read and sent, written over the local row and announced by a local broadcast
 * carrying the session id. Any other code shows the server message. onError retries through
 * reuploadMessage until sendCount reaches 3. onFinish redraws the list.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.model.MessageParser;

import eku.framework.http.HttpCallback;

/**
 * 消息发送回调
 */
final class SendMessageHttpCallback implements HttpCallback {
  final TalkActivity activity;
  final BaseMessage messageInfo;

  @Override
  public final void onFinish() {
    activity.msgAdapter.notifyDataSetChanged();
  }

  @Override
  public final <T> void onSuccess(int code, T data) {
    // data is cast to JSONObject, so this callback expects a JSON payload.
    JSONObject jb = (JSONObject) data;
    // The retry counter resets on any reply, so a later message gets a fresh set of attempts.
    activity.sendCount = 0;
    if (code == 0) {
      JSONObject jbmsg = jb.getJSONObject("msg");
      MessageParser parser = new MessageParser();
      BaseMessage mi = parser.parseMessage(jbmsg);
      if (mi != null) {
        mi.setReadStatus(1);
        mi.setMsgStatus(2);
        // Unlike SendMessageCallback, this updates the stored row of the local message instead of
        // saving anew, and shows the message through updateSentMessage.
        OrderMessageStore.updateSendTime(mi, messageInfo.getMsgLocalID());
        TalkActivity.updateSentMessage(activity, mi);
        Intent intent = new Intent();
        intent.setAction("com.calrevan.client.action.receivemsg.user");
        intent.putExtra("sessionId", activity.diagnoseInfo.getId());
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
      } else {
        Toast.makeText(activity, "数据错误", Toast.LENGTH_LONG).show();
      }
    } else {
      activity.showError(MessageUtils.getMsg(jb));
    }
  }

  @Override
  public final void onError(int errorCode, String msg) {
    // Example: errors one and two raise sendCount to 1 and 2 and each triggers a reupload. The
    // third reaches 3, resets the counter to 0 and marks the message failed.
    activity.sendCount++;
    if (activity.sendCount < 3) {
      TalkActivity.reuploadMessage(activity, messageInfo);
    } else {
      activity.sendCount = 0;
      TalkActivity.markSendFailed(activity, messageInfo);
    }
  }

  @Override
  public final void onStart() {

  }

  SendMessageHttpCallback(TalkActivity activity, BaseMessage messageInfo) {
    super();
    this.activity = activity;
    this.messageInfo = messageInfo;
  }

}
