package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A click listener that dismisses the dialog and calls the confirm function of the
 * dialog callback.
 */
final class ContinueActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	ContinueActionClickListener(DialogHelper owner,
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
		// Continue is another confirm: dismissDialog first, then onConfirm, with nothing passing
		// along which button was pressed.
		action.onConfirm();
	}
}
