/*
 * Dismiss listener for the WechatAuthManager loading dialog. On any dismissal it calls
 * clearDialog, so the manager drops its dialog reference and a later dismissDialog does nothing.
 */
package com.calrevan.personal;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnDismissListener {
	
	private final WechatAuthManager manager;
	
	private CancelDismissListener(WechatAuthManager manager) {
		this.manager = manager;
	}
	
	public static DialogInterface.OnDismissListener create(WechatAuthManager manager) {
		return new CancelDismissListener(manager);
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		manager.clearDialog();
	}

}
