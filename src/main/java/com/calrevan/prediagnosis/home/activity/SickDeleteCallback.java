package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;

/**
 * 就诊人删除回调
 *
 */
final class SickDeleteCallback implements GuideCallback {
  final SickDeleteClickListener clickListener;

  @Override
  public final void onConfirm() {}

  @Override
  public final void onConfirmWithData(JSONObject data) {
    // Only code 0 removes the captured entity by equals and redraws the list. Any other code
    // shows the server's message and keeps the entry.
    if (data.getIntValue("code") != 0) {
      ToastUtils.showToast(MessageUtils.getMsg(data));
      return;
    }
    clickListener.adapter.sickList.api.getPreUsers().remove(clickListener.sickInfoEntity);
    clickListener.adapter.notifyDataSetChanged();
  }

  SickDeleteCallback(SickDeleteClickListener clickListener) {
    super();
    this.clickListener = clickListener;
  }

}
