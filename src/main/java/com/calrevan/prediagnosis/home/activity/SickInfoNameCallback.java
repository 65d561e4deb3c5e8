/*
 * Handles a patient list response by name. On code 0 it selects the first entry whose name equals
 * the entered name, marks it checked, hands it to orderBusiness and finishes. On other codes it
 * toasts the server message.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

final class SickInfoNameCallback implements GuideCallback {
  final SickInfoOpreation operation;

  SickInfoNameCallback(SickInfoOpreation operation) {
    this.operation = operation;
  }

  @Override
  public final void onConfirmWithData(JSONObject data) {
    operation.dismissProgress();
    if (data.getIntValue("code") == 0) {
      JSONArray preUsers = data.getJSONArray("preUsers");
      int i = 0;
      while (true) {
        if (i >= preUsers.size()) {
          break;
        }
        // The comparison is called on operation.name, so name must be non-null. Entries without a
        // name never match.
        if (this.operation.name.equals(preUsers.getJSONObject(i).getString("name"))) {
          SickInfoEntity sickInfoEntity = (SickInfoEntity) JSON
              .parseObject(preUsers.getString(i), SickInfoEntity.class);
          sickInfoEntity.setChecked(true);
          this.operation.orderBusiness.selectSickEntity(sickInfoEntity);
          this.operation.finish();
          // Returning at the first match ignores any later entries with the same name. If nothing
          // matches, the loop ends and the screen stays open with no selection.
          return;
        }
        i++;
      }
    } else {
      ToastUtils.showToast(MessageUtils.getMsg(data));
    }
  }

  @Override
  public final void onConfirm() {
  }
}
