/*
 * Opens SickInfoOpreation to edit one patient. It records "edit" as the list screen's operation,
 * then starts the editor with the entity under "sick" and the operation under "operation".
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.bean.SickInfoEntity;

/**
 * 就诊人修改(编辑)点击事件
 *
 */
final class SickEditClickListener implements android.view.View.OnClickListener {
  final SickList.SickListAdapter adapter;
  final SickInfoEntity                  sickInfoEntity;

  @Override
  public final void onClick(View view) {
    adapter.sickList.operation = "edit";
    adapter.sickList.startActivity(new Intent(adapter.sickList, SickInfoOpreation.class).putExtra("sick", sickInfoEntity).putExtra("operation", "edit"));
  }

  SickEditClickListener(SickList.SickListAdapter adapter, SickInfoEntity sickInfoEntity) {
    super();
    this.adapter = adapter;
    this.sickInfoEntity = sickInfoEntity;
  }

}
