/*
 * Answers the two buttons of a DialogHelper dialog raised from TalkActivity.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.AppSettingsHelper;
import com.calrevan.common.view.DialogHelper.DialogCallback;

final class PermissionDialogListener implements DialogCallback {
  final TalkActivity activity;

  @Override
  public final void onCancel() {}

  @Override
  public final void onConfirm() {
    // Confirming only opens the app settings screen. Cancel does nothing.
    AppSettingsHelper.openAppSettings();
  }

  /**
   * Package-private, with no factory, so TalkActivity or another class in this package builds it
   * directly.
   */
  PermissionDialogListener(TalkActivity activity) {
    super();
    this.activity = activity;
  }

}
