/*
 * Handles the response to submitting patient info. A nonzero code toasts the server message and
 * finishes. On success it parses preUser. A baby entry is selected in OrderBusiness and opens
 * PerfectPrediagnosisInfo with the order id. Otherwise the msg object is parsed and sent with the
 * entity as a local broadcast. Missing data shows a data-error toast, and every path ends by
 * finishing this screen.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.model.OrderBusiness;

final class SickInfoSubmitCallback implements GuideCallback {
  final SickInfoOpreation operation;

  SickInfoSubmitCallback(SickInfoOpreation operation) {
    this.operation = operation;
  }

  @Override
  public final void onConfirmWithData(JSONObject data) {
    operation.dismissProgress();
    if (data.getIntValue("code") != 0) {
      ToastUtils.showToast(MessageUtils.getMsg(data));
      operation.finish();
      return;
    }
    SickInfoEntity entity = JSONObject.parseObject(data.getString("preUser"), SickInfoEntity.class);
    if (entity == null) {
      ToastUtils.showToastResId(R.string.str_sys_error_data_error);
    } else if (entity.getBaby()) {
      OrderBusiness.getInstance().selectSickEntity(entity);
      // The order id is passed as the orderID extra, and the current screen is still finished
      // below after this activity starts.
      operation.startActivity(new Intent(operation, PerfectPrediagnosisInfo.class).putExtra("orderID", operation.orderId));
    } else {
      OrderSupplementPreUserInfoMsg msg = JSONObject.parseObject(data.getString("msg"), OrderSupplementPreUserInfoMsg.class);
      if (msg != null) {
        Intent intent = new Intent("com.calrevan.client.action.commit.sick.info");
        // The id is read again from the raw msg JSON and set explicitly on the parsed message
        // before it is broadcast.
        msg.setId(data.getJSONObject("msg").getIntValue("id"));
        intent.putExtra("sick_info", entity);
        intent.putExtra("add_sick_info", msg);
        // This is sent through LocalBroadcastManager, so only receivers registered in this app's
        // process for this action get the entity and the message.
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
      } else {
        ToastUtils.showToastResId(R.string.str_sys_error_data_error);
      }
    }
    operation.finish();
  }

  @Override
  public final void onConfirm() {
  }
}
