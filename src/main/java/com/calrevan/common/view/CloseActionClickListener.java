package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A click listener that dismisses the dialog and calls the cancel function of the
 * dialog callback.
 */
final class CloseActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	CloseActionClickListener(DialogHelper owner,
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
		// Close counts as cancel for the callback; it is dismissed first, then onCancel runs with
		// no argument.
		action.onCancel();
	}
}
