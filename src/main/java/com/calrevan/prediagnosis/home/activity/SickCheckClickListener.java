/*
 * Toggles the check on the tapped patient and clears every other one, so at most one patient is
 * checked, then redraws the list.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.SickInfoEntity;

/**
 * 就诊人选择点击事件
 *
 */
final class SickCheckClickListener implements android.view.View.OnClickListener {
  final SickList.SickListAdapter adapter;

  @Override
  public final void onClick(View v) {
    // The row position is read from the view tag, which must hold an Integer index into
    // getPreUsers.
    int position = ((Integer) v.getTag()).intValue();
    boolean check = ((SickInfoEntity) adapter.sickList.api.getPreUsers().get(position)).getCheckStatus();
    ((SickInfoEntity) adapter.sickList.api.getPreUsers().get(position)).setChecked(!check);
    for (int i = 0; i < adapter.sickList.api.getPreUsers().size(); i++) {
      if (i != position) {
        ((SickInfoEntity) adapter.sickList.api.getPreUsers().get(i)).setChecked(false);
      }
    }
    adapter.notifyDataSetChanged();
  }

  SickCheckClickListener(SickList.SickListAdapter adapter) {
    super();
    this.adapter = adapter;
  }

}
