/*
 * Dialog callback for PreviewCameraImageActivity whose confirm calls
 * AppSettingsHelper.openAppSettings. Cancel does nothing.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.AppSettingsHelper;
import com.calrevan.common.view.DialogHelper;

final class PreviewCameraListener implements DialogHelper.DialogCallback {
  final PreviewCameraImageActivity activity;

  PreviewCameraListener(PreviewCameraImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {
    AppSettingsHelper.openAppSettings();
  }

  @Override
  public final void onCancel() {
  }
}
