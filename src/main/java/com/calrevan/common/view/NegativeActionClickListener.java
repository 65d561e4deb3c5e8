package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A generic negative or denial button click listener for a dialog callback function whose intend
 * is to call the cancel function of the dialog callback.
 *
 */
final class NegativeActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	NegativeActionClickListener(DialogHelper owner,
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
		// Dismissing first keeps the dialog's close independent of what onCancel does.
		owner.dismissDialog();
		// Negative maps to onCancel, like the cancel, skip and close buttons.
		action.onCancel();
	}
}
