/*
 * Closes the chat screen on click by calling finish on the TalkActivity it holds. Instances come
 * only from create, since the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * 关闭点击
 *
 */
final class CloseClickListener implements View.OnClickListener {

  private final TalkActivity activity;

  @Override
  public final void onClick(View view) {
    activity.finish();
  }

  private CloseClickListener(TalkActivity activity) {
    super();
    this.activity = activity;
  }

  public static View.OnClickListener create(TalkActivity activity) {
    return new CloseClickListener(activity);
  }

}
