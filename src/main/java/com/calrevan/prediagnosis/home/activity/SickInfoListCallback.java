/*
 * Handles a patient list response. On a nonzero code it toasts the server message. On code 0 it
 * looks for the entry whose id matches the current sickInfo, parses it as a checked
 * SickInfoEntity, hands it to orderBusiness and finishes the screen.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

final class SickInfoListCallback implements GuideCallback {
  final SickInfoOpreation operation;

  SickInfoListCallback(SickInfoOpreation operation) {
    this.operation = operation;
  }

  @Override
  public final void onConfirmWithData(JSONObject data) {
    // Progress is dismissed first, on both the error path and the success path.
    operation.dismissProgress();
    if (data.getIntValue("code") != 0) {
      ToastUtils.showToast(MessageUtils.getMsg(data));
    } else {
      JSONArray preUsers = data.getJSONArray("preUsers");
      SickInfoEntity sickInfoEntity = null;
      // The loop does not stop at a match, so when several entries share the id the last one is
      // used. With no match, null is passed to selectSickEntity.
      for (int i = 0; i < preUsers.size(); i++) {
        if (operation.sickInfo.getId() == preUsers.getJSONObject(i).getIntValue("id")) {
          SickInfoEntity sickInfoEntity2 = (SickInfoEntity) JSON
              .parseObject(preUsers.getString(i), SickInfoEntity.class);
          sickInfoEntity2.setChecked(true);
          sickInfoEntity = sickInfoEntity2;
        }
      }
      operation.orderBusiness.selectSickEntity(sickInfoEntity);
      operation.finish();
    }
  }

  @Override
  public final void onConfirm() {
  }
}
