/*
 * Deletes the captured patient on click by calling deletePreUser with its id. SickDeleteCallback
 * removes the entity and redraws the list only when the server returns code 0.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.SickInfoEntity;

/**
 * 就诊人删除点击事件
 *
 */
final class SickDeleteClickListener implements android.view.View.OnClickListener {
  final SickList.SickListAdapter adapter;
  final SickInfoEntity      sickInfoEntity;


  @Override
  public final void onClick(View view) {
    adapter.sickList.api.deletePreUser(sickInfoEntity.getId(), new SickDeleteCallback(this));
  }

  SickDeleteClickListener(SickList.SickListAdapter adapter, SickInfoEntity sickInfoEntity) {
    super();
    this.adapter = adapter;
    this.sickInfoEntity = sickInfoEntity;
  }

}
