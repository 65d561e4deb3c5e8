/*
 * Redraws the patient list when the guide step confirms with data. The data itself is ignored, and
 * a plain confirm does nothing.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;

/**
 * 刷新就诊人列表回调
 *
 */
final class SickListRefreshCallback implements GuideCallback {
  final SickList sickList;

  @Override
  public final void onConfirm() {}

  @Override
  public final void onConfirmWithData(JSONObject data) {
    sickList.adapter.notifyDataSetChanged();
  }

  SickListRefreshCallback(SickList sickList) {
    super();
    this.sickList = sickList;
  }

}
