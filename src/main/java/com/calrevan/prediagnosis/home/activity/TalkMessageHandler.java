/*
 * Callback for TalkActivity's handler. what 0 sends the BaseMessage stored under "messageInfo" in
 * the bundle through sendWhenServing, and what 2 shows the record-error dialog. Other codes are
 * ignored here.
 */
package com.calrevan.prediagnosis.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.prediagnosis.R;

/**
 * TalkActivity使用的处理消息类
 *
 */
final class TalkMessageHandler implements Handler.Callback {
  final TalkActivity activity;

  @Override
  public final boolean handleMessage(Message msg) {
    if (msg.what == 0) {
      Bundle bundle = msg.getData();
      BaseMessage messageInfo = (BaseMessage) bundle.getSerializable("messageInfo");
      TalkActivity.sendWhenServing(activity, messageInfo);
    } else if (msg.what == 2) {
      activity.dialog.showTitledDialog(activity, "提示",
          activity.getResources().getString(R.string.str_record_error), "确认");
    }
    // Returning false lets the Handler also run its own handleMessage for every message.
    return false;
  }

  TalkMessageHandler(TalkActivity activity) {
    super();
    this.activity = activity;
  }

}
