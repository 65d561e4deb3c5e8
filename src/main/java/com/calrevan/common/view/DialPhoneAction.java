package com.calrevan.common.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrevan.common.AppSettings;
import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * A {@link DialogCallback} that opens the dialer with the customer service number.
 *
 */
final class DialPhoneAction implements DialogCallback {
	final DialogHelper owner;
	final Activity activity;

	DialPhoneAction(DialogHelper owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	/**
	 * Triggers phone dial on confirm.
	 */
	@Override
	public void onConfirm() {
		// The returned instance is dropped; the number comes from a static getter.
		AppSettings.getInstance();
		// The number follows tel: as-is, and ACTION_DIAL only fills in the dialer, so the user
		// still places the call.
		Uri uri = Uri.parse("tel:" + AppSettings.getMobileCustomerService());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		activity.startActivity(intent);
	}

	/**
	 * Does nothing on cancel
	 */
	@Override
	public void onCancel() {
	}
}
