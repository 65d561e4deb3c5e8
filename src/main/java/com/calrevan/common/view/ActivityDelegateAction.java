/*
 * A dialog callback whose confirm step calls DialogHelper.showDialServiceDialog with the owner,
 * helper, activity and url it was built with, so a second dialog opens only after the user
 * confirms this one.
 */
package com.calrevan.common.view;

import android.app.Activity;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A {@link DialogCallback} that calls
 * {@link DialogHelper#showDialServiceDialog(DialogHelper, DialogHelper, Activity, String)} on
 * confirm.
 */
final class ActivityDelegateAction implements DialogCallback {
	final DialogHelper owner;
	final DialogHelper helper;

	final Activity activity;
	final String title;
	final String url;
	ActivityDelegateAction(DialogHelper owner,
	                       DialogHelper helper,
	                       Activity activity,
	                       String title,
	                       String url) {
		this.owner = owner;
		this.helper = helper;
		this.activity = activity;
		this.title = title;
		this.url = url;
	}

	@Override
	public void onConfirm() {
		DialogHelper.showDialServiceDialog(owner, helper, activity, url);
	}

	/**
	 * Cancelling ends the flow here, and no follow-up dialog is shown.
	 */
	@Override
	public void onCancel() {
	}
}
