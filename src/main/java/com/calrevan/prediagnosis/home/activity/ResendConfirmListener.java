/*
 * Resends a message after the user confirms the dialog: onConfirm passes the held message to
 * uploadPendingMessage. Cancelling does nothing, so the message keeps its current state.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * 重新发送消息确认回调
 *
 */
final class ResendConfirmListener implements DialogCallback {
  final TalkActivity activity;
  final BaseMessage messageInfo;

  @Override
  public final void onCancel() {}

  @Override
  public final void onConfirm() {
    TalkActivity.uploadPendingMessage(activity, messageInfo);
  }

  ResendConfirmListener(TalkActivity activity, BaseMessage messageInfo) {
    super();
    this.activity = activity;
    this.messageInfo = messageInfo;
  }

}
