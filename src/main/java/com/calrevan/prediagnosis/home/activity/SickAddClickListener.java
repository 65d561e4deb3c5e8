/*
 * Starts adding a new patient. It sets the list screen's operation to "add" and then opens
 * SickInfoOpreation with the same value as an extra.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击就诊人添加
 *
 */   
final class SickAddClickListener implements android.view.View.OnClickListener {
  final SickList.SickListAdapter adapter;

  @Override
  public final void onClick(View view) {
    adapter.sickList.operation = "add";
    adapter.sickList.startActivity(new Intent(adapter.sickList, SickInfoOpreation.class).putExtra("operation", "add"));
  }

  SickAddClickListener(SickList.SickListAdapter adapter) {
    super();
    this.adapter = adapter;
  }

}
