/*
 * Dialog key listener that returns true for every key, so the dialog consumes all key events,
 * including back, and nothing else handles them.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SickInfoBlockKeyListener implements DialogInterface.OnKeyListener {
  final SickInfoOpreation operation;

  SickInfoBlockKeyListener(SickInfoOpreation operation) {
    this.operation = operation;
  }

  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    return true;
  }
}
