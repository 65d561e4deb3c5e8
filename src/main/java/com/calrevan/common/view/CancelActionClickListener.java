package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A reusable cancel button click listener for a dialog callback function whose
 * intend is to call the cancel function of the dialog callback.
 */
final class CancelActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	CancelActionClickListener(DialogHelper owner,
	                          DialogCallback action) {
		this.owner = owner;
		this.action = action;
	}

	/**
	 * Dismisses the dialog and triggers the callback.
	 *
	 * @param view The button.
	 */
	@Override
	public final void onClick(View view) {
		owner.dismissDialog();
		// onCancel runs after dismissDialog, so a throwing callback still finds the dismiss
		// already done; onConfirm is never called.
		action.onCancel();
	}
}
