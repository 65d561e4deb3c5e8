/*
 * Handles the server reply to committing patient information. On code 0 it parses "preUser" and
 * "msg", copies the locally entered name onto the parsed patient and broadcasts both. A missing
 * part gives a data-error toast, and a non-zero code shows the server message. The list screen
 * finishes in every case.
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

/**
 * 提交就诊人信息回调
 *
 */
final class SickInfoCommitCallback implements GuideCallback {
  final SickList     sickList;
  final SickInfoEntity entity;

  @Override
  public final void onConfirm() {}

  @Override
  public final void onConfirmWithData(JSONObject data) {
    if (data.getIntValue("code") == 0) {
      Intent intent = new Intent("com.calrevan.client.action.commit.sick.info");
      SickInfoEntity preUser = JSONObject.parseObject(data.getString("preUser"), SickInfoEntity.class);
      if (null != preUser) {
        OrderSupplementPreUserInfoMsg msg = JSONObject.parseObject(data.getString("msg"), OrderSupplementPreUserInfoMsg.class);
        if (null != msg) {
          // The id is taken from the raw "msg" object and set on the parsed message after parsing.
          msg.setId(data.getJSONObject("msg").getIntValue("id"));
          // The name comes from the entity that was submitted, not from the server reply.
          preUser.setName(entity.getName());
          intent.putExtra("sick_info", preUser);
          intent.putExtra("add_sick_info", msg);
          LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
        } else {
          ToastUtils.showToastResId(R.string.str_sys_error_data_error);
        }
      } else {
        ToastUtils.showToastResId(R.string.str_sys_error_data_error);
      }
    } else {
      ToastUtils.showToast(MessageUtils.getMsg(data));
    }
    // Finishing sits outside every branch, so an error reply also closes the screen.
    sickList.finish();
  }

  SickInfoCommitCallback(SickList sickList, SickInfoEntity entity) {
    super();
    this.sickList = sickList;
    this.entity = entity;
  }

}
