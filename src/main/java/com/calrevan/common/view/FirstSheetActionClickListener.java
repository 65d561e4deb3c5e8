package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.AppraiseDialogCallback;

/**
 * A click listener that dismisses the dialog and calls the positive appraise function of the
 * appraise dialog callback.
 */
final class FirstSheetActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final AppraiseDialogCallback action;

	FirstSheetActionClickListener(DialogHelper owner,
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
		// Dismissed before the callback runs.
		owner.dismissDialog();
		// Sheet order differs from callback order: first maps to positive, second to cancel, third
		// to passive.
		action.onConfirm();
	}
}
