/*
 * Writes the activity's current diagnoseInfo to the local order store when run. Any exception is
 * printed and swallowed, so the caller gets no failure signal.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.database.OrderMessageStore;

/**
 * 异步保存诊断信息
 *
 */
final class SaveDiagnoseRunnable implements Runnable {
  final TalkActivity activity;

  @Override
  public final void run() {
    try {
      OrderMessageStore.saveDiagnoseInfo(activity.diagnoseInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  SaveDiagnoseRunnable(TalkActivity activity) {
    super();
    this.activity = activity;
  }

}
