package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A click listener that dismisses the dialog and calls the confirm function of the
 * dialog callback.
 */
final class RetryActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	RetryActionClickListener(DialogHelper owner,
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
		// Retry reuses onConfirm; the callback gets no argument, so it cannot tell a retry from
		// any other confirm button.
		action.onConfirm();
	}
}
