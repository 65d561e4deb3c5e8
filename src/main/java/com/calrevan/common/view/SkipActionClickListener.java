package com.calrevan.common.view;

import android.view.View;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A click listener that dismisses the dialog and calls the cancel function of the
 * dialog callback.
 */
final class SkipActionClickListener implements View.OnClickListener {
	final DialogHelper owner;
	final DialogCallback action;

	SkipActionClickListener(DialogHelper owner,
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
		// Skip reports onCancel, which the callback cannot tell apart from cancel, close or a
		// negative button; dismissal happens first.
		action.onCancel();
	}
}
