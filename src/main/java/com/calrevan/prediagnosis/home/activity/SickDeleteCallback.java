package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;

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
    // Any confirmation removes the captured entity by equals, then redraws the list.
    clickListener.adapter.sickList.api.getPreUsers().remove(clickListener.sickInfoEntity);
    clickListener.adapter.notifyDataSetChanged();
  }

  SickDeleteCallback(SickDeleteClickListener clickListener) {
    super();
    this.clickListener = clickListener;
  }

}
