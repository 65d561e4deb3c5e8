/*
 * Key listener for the order-submit progress dialog that consumes every key event, so Back cannot
 * dismiss the dialog while an upload runs.
 */
package com.calrevan.prediagnosis.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBlockListener implements DialogInterface.OnKeyListener {
    final OrderSubmitter owner;
    
    KeyBlockListener(OrderSubmitter owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
