/*
 * Confirms the patient choice in SickList. The checked entry from api goes to onSickSelected. If
 * none is checked, a short toast asks the user to choose who the pre-diagnosis is for.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;
import android.widget.Toast;

import com.calrevan.common.bean.SickInfoEntity;

final class SickListConfirmClickListener implements View.OnClickListener {
  final SickList list;

  SickListConfirmClickListener(SickList list) {
    this.list = list;
  }

  @Override
  public final void onClick(View view) {
    SickInfoEntity entity = this.list.api.getCheckedSickInfo();
    if (entity != null) {
      this.list.onSickSelected(entity);
    } else {
      Toast.makeText(this.list.getApplicationContext(), "请选择为谁预诊", Toast.LENGTH_SHORT).show();
    }
  }
}
