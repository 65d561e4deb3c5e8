/*
 * Reads the stored messages of one session into the activity's cachedMessages, then reports back
 * to the message handler.
 */
package com.calrevan.prediagnosis.home.activity;

import java.util.ArrayList;

import com.calrevan.common.database.OrderMessageStore;

/**
 * 异步执行加载消息
 *
 */
final class LoadMessagesRunnable implements Runnable {
  final TalkActivity activity;
  final long          sessionId;
  final boolean       refresh;

  @Override
  public final void run() {
    boolean result = true;
    try {
      activity.cachedMessages = (ArrayList) OrderMessageStore.getMessages(sessionId);
      // A null result becomes an empty list, so a successful read does not leave cachedMessages
      // null.
      if (activity.cachedMessages == null) {
        activity.cachedMessages = new ArrayList<>();
      }
    } catch (Exception e) {
      result = false;
      e.printStackTrace();
    }
    // 257 is sent even when the read failed. 258 follows only after a successful read that is not
    // a refresh.
    activity.messageHandler.sendEmptyMessage(257);
    if (result && !refresh) {
      activity.messageHandler.sendEmptyMessage(258);
    }
  }

  LoadMessagesRunnable(TalkActivity activity, long sessionId, boolean refresh) {
    super();
    this.activity = activity;
    this.sessionId = sessionId;
    this.refresh = refresh;
  }

}
