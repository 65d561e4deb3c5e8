package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A click listener that dismisses the dialog and calls the confirm function of the
 * dialog callback.
 */
final class DoneActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	DoneActionClickListener(DialogHelper owner,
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
		// Done reports onConfirm, so the callback sees it exactly as a confirm, positive, retry,
		// continue or apply button.
		action.onConfirm();
	}
}
