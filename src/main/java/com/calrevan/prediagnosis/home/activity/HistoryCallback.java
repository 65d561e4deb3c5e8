/*
 * Reacts to a guide step: onConfirm posts message 257 to the activity's message handler, while
 * onConfirmWithData ignores its data and posts a LoadHistoryRunnable that reloads the stored
 * messages.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;

/**
 * 回调成功时重新加载本地消息
 *
 */
final class HistoryCallback implements GuideCallback {
  final TalkActivity activity;

  @Override
  public final void onConfirm() {
    activity.messageHandler.sendEmptyMessage(257);
  }

  @Override
  public final void onConfirmWithData(JSONObject data) {
    activity.handler.post(new com.calrevan.prediagnosis.home.activity.LoadHistoryRunnable(this));
  }

  HistoryCallback(TalkActivity activity) {
    super();
    this.activity = activity;
  }

}
