/*
 * Marks the first count cached messages as read and saves each change, then reports the outcome to
 * the message handler: 259 on success, 260 on any exception.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.database.OrderMessageStore;

/**
 * 异步执行消息已读
 *
 */
final class MarkReadRunnable implements Runnable {
  final TalkActivity activity;
  final int           count;

  @Override
  public final void run() {
    boolean result = true;
    try {
      // count must not exceed the size of cachedMessages. A larger value throws inside the try and
      // ends as 260, and the messages saved before that point stay saved.
      for (int i = 0; i < count; i++) {
        BaseMessage message = (BaseMessage) activity.cachedMessages.get(i);
        if (message != null
            && message.getUserType() != 1
            && message.getReadStatus() != 1
            && message.getMsgType() != 3
            && message.getMsgType() != 5
            && message.getMsgType() != 23) {
          message.setReadStatus(1);
          OrderMessageStore.saveMessage(message);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
    if (result) {
      activity.messageHandler.sendEmptyMessage(259);
    } else {
      activity.messageHandler.sendEmptyMessage(260);
    }
  }

  MarkReadRunnable(TalkActivity activity, int count) {
    super();
    this.activity = activity;
    this.count = count;
  }

}
