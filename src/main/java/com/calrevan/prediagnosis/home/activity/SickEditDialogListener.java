/*
 * Handles the confirmation for editing a patient. Confirming sets the list screen's operation to
 * "edit" and opens SickInfoOpreation with the entity under "sick". Cancelling changes nothing.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;

import com.calrevan.common.bean.SickInfoEntity;

/**
 * 修改就诊人确认点击事件
 *
 */
final class SickEditDialogListener implements com.calrevan.common.view.DialogHelper.DialogCallback {
  final SickList     sickList;
  final SickInfoEntity entity;

  @Override
  public final void onCancel() {}

  @Override
  public final void onConfirm() {
    // These are the same steps as SickEditClickListener, reached through a dialog instead of a
    // direct tap.
    sickList.operation = "edit";
    Intent intent = new Intent(sickList, SickInfoOpreation.class);
    intent.putExtra("operation", "edit").putExtra("sick", entity);
    sickList.startActivity(intent);
  }

  SickEditDialogListener(SickList sickList, SickInfoEntity entity) {
    super();
    this.sickList = sickList;
    this.entity = entity;
  }

}
