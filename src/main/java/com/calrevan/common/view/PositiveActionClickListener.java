package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A reusable positive or affirmation button click listener for a dialog callback function whose
 * intend is to call the confirm function of the dialog callback.
 */
final class PositiveActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	/**
	 * Owner and action are not null-checked.
	 */
	PositiveActionClickListener(DialogHelper owner,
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
		// Same as ConfirmActionClickListener: dismiss, then onConfirm, so the callback cannot tell
		// positive from confirm.
		action.onConfirm();
	}
}
