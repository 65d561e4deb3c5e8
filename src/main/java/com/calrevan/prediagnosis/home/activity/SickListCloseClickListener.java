/*
 * Finishes the SickList screen when the close view is clicked.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class SickListCloseClickListener implements View.OnClickListener {
  final SickList list;

  SickListCloseClickListener(SickList list) {
    this.list = list;
  }

  @Override
  public final void onClick(View view) {
    this.list.finish();
  }
}
