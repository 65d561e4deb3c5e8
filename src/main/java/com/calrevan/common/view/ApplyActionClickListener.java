package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A click listener that dismisses the dialog and calls the confirm function of the
 * dialog callback.
 */
final class ApplyActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	ApplyActionClickListener(DialogHelper owner,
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
		// Apply reports onConfirm after dismissDialog; the callback receives no value, so anything
		// to apply must already be held by it.
		action.onConfirm();
	}
}
