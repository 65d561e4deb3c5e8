package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.AppraiseDialogCallback;

/**
 * A click listener that dismisses the dialog and calls the passive appraise function of the
 * appraise dialog callback.
 */
final class ThirdSheetActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final AppraiseDialogCallback action;

	/**
	 * Null arguments are not checked.
	 */
	ThirdSheetActionClickListener(DialogHelper owner,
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
		// The third sheet is the passive choice, not cancel; cancel is bound to the second sheet.
		action.onAppraisePassive();
	}
}
