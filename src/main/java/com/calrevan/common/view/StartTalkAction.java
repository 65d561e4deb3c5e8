/*
 * Dialog callback that, on confirm, routes to the talk URL with an intent carrying the helper's
 * talk id and a fixed action extra; cancelling does nothing.
 */
package com.calrevan.common.view;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper.DialogCallback;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

final class StartTalkAction implements DialogCallback {
	final PreDiagnoseDialogHelper helper;

	StartTalkAction(PreDiagnoseDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		// The id is sent as text, so a talkId of 42 arrives as "42".
		intent.putExtra("NOTIFICATION_DATA", String.valueOf(helper.talkId));
		intent.putExtra("action", "com.calrevan.client.ui.TALK");
		UrlRouter.create(helper.activity).allowExternal()
				.openWithIntent(RouteUrls.talkUrl, intent);
	}

	@Override
	public void onCancel() {
	}
}
