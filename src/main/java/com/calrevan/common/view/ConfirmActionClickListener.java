package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A generic confirmation button click listener for a dialog callback function whose intend is
 * to confirm the callback.
 */
final class ConfirmActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	ConfirmActionClickListener(DialogHelper owner,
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
		// dismissDialog is called before onConfirm, so a callback that throws still runs after the
		// dismiss; onCancel is never called here.
		owner.dismissDialog();
		action.onConfirm();
	}
}
