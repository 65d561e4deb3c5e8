/*
 * Key listener for EkuActivity's loading dialog; returning false marks every key as unhandled,
 * leaving the dialog's default key handling in effect.
 */
package com.calrevan.common.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class EkuKeyListener implements DialogInterface.OnKeyListener {
    final EkuActivity activity;

    EkuKeyListener(EkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
