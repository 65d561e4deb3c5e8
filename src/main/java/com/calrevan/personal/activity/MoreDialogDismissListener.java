/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whichever button it
 * was.
 */
package com.calrevan.personal.activity;

import android.content.DialogInterface;

final class MoreDialogDismissListener implements DialogInterface.OnClickListener {

    final MoreActivity activity;

    MoreDialogDismissListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
