/*
 * Listener for the cancel text that closes the chooser's dialog, but only while that dialog is
 * showing.
 */
package com.calrevan.common.view;

import android.view.View;

final class MapDialogCancelListener implements View.OnClickListener {
	final MapChooserDialog dialog;

	MapDialogCancelListener(MapChooserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.dialog.isShowing()) {
			dialog.dialog.dismiss();
		}
	}
}
