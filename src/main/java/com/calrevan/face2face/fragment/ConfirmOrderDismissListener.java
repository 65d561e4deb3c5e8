/*
 * Dismiss listener that finishes the hosting activity after its dialog closes, but only when it
 * was built with request code 9047. Any other code makes dismissal a no-op.
 */
package com.calrevan.face2face.fragment;

import android.content.DialogInterface;

final class ConfirmOrderDismissListener implements DialogInterface.OnDismissListener {
    final Face2faceConfirmOrderFragment fragment;
    /**
     * Fixed at construction and compared on every dismiss.
     */
    final int requestCode;

    ConfirmOrderDismissListener(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment, int requestCode) {
        this.fragment = face2faceConfirmOrderFragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Only this code closes the page when the dialog goes away
        if (this.requestCode == 9047) {
            this.fragment.getActivity().finish();
        }
    }
}
