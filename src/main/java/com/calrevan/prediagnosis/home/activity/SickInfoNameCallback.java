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
  public final void onConfirmWithData(JSONObject jSONObject) {
    operation.dismissProgress();
    // On code 0, the first preUser whose name equals the entered name is marked checked and
    // selected, and then the screen closes.
    if (jSONObject.getIntValue("code") == 0) {
      JSONArray jSONArray = jSONObject.getJSONArray("preUsers");
      int i = 0;
      while (true) {
        if (i >= jSONArray.size()) {
          break;
        }
        if (this.operation.name.equals(jSONArray.getJSONObject(i).getString("name"))) {
          SickInfoEntity sickInfoEntity = (SickInfoEntity) JSON
              .parseObject(jSONArray.getString(i), SickInfoEntity.class);
          sickInfoEntity.setChecked(true);
          this.operation.orderBusiness.selectSickEntity(sickInfoEntity);
          this.operation.finish();
          return;
        }
        // If no name matches, the loop ends and the screen stays open.
        i++;
      }
    } else {
      ToastUtils.showToast(MessageUtils.getMsg(jSONObject));
    }
  }

  @Override
  public final void onConfirm() {
  }
}
