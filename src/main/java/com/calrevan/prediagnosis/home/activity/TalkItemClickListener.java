/*
 * Forwards a tap on a chat list row to the activity's showMedicineDetail, passing the row
 * position. Instances come only from create, since the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 查看药品明细点击事件
 *
 */
final class TalkItemClickListener implements AdapterView.OnItemClickListener {
  private final TalkActivity activity;

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.showMedicineDetail(position);
  }

  private TalkItemClickListener(TalkActivity activity) {
    super();
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(TalkActivity activity) {
    return new TalkItemClickListener(activity);
  }

}
