package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.database.OrderMessageStore;

import java.util.ArrayList;

/**
 * 加载历史消息
 *
 */
final class LoadHistoryRunnable implements Runnable {
  final HistoryCallback callback;

  @Override
  public final void run() {
    ArrayList<BaseMessage> list = (ArrayList<BaseMessage>) OrderMessageStore.getMessages(callback.activity.diagnoseInfo.getId());
    // The collection is cleared before adding, so the screen shows exactly the stored history.
    // As with the stored history (message 259), the title and bars follow the order's state.
    // clearReminder runs after the refresh.
    callback.activity.messageCollection.clear();
    callback.activity.messageCollection.addCollection(list);
    callback.activity.refreshMessageList();
    TalkActivity.updateStatusViews(callback.activity);
    callback.activity.clearReminder();
  }

  LoadHistoryRunnable(HistoryCallback callback) {
    super();
    this.callback = callback;
  }

}
