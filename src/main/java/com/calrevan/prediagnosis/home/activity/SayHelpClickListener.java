/*
 * Handles the request-help button. When the order status is 2 it opens the photo chooser.
 * Otherwise it adds a one-time call-doctor notice to the chat list.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.prediagnosis.model.MessageFactory;

/**
 * 申请协助点击事件
 *
 */
final class SayHelpClickListener implements android.view.View.OnClickListener {
  final TalkActivity activity;

  @Override
  public final void onClick(View view) {
    // Status 2 opens the photo chooser. This activity's class name is stored under
    // "componentName" first.
    if (activity.diagnoseInfo.getPrediagnosisStatus() == 2) {
      activity.prefStore.putString("componentName", TalkActivity.class.getName());
      TalkActivity.openPhotoChooser(activity);
    } else if (activity.helpNotice == null) {
      activity.helpNotice = (OrderNoticeMessage) MessageFactory.createMessage(MessageFactory.MessageGoalType.MessageSayHelpCallDoctor, activity.diagnoseInfo.getTriageDepartment() == 0);
      activity.messageCollection.addCondition(activity.helpNotice);
      // The list is refreshed after adding so the new notice is drawn.
      activity.refreshMessageList();
    }
  }

  SayHelpClickListener(TalkActivity activity) {
    super();
    this.activity = activity;
  }

}
