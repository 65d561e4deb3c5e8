package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.AppraiseDialogCallback;

/**
 * A click listener that dismisses the dialog and calls the cancel function of the
 * appraise dialog callback.
 */
final class SecondSheetActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final AppraiseDialogCallback action;

	SecondSheetActionClickListener(DialogHelper owner,
	                               AppraiseDialogCallback action) {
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
		// The middle sheet, not the last, reports onCancel, so cancelling sits between the
		// positive and passive choices.
		action.onCancel();
	}
}
