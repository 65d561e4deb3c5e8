/*
 * Button handler for FaceToFaceCallback's 9043 dialog: confirm opens the SMS subscription screen
 * for the doctor, and both buttons resume the owner's paused web view.
 */
package com.calrevan.webkit.base;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.UrlRouter;

final class FaceToFaceDialogListener implements DialogHelper.DialogCallback {

	final FaceToFaceCallback owner;

	FaceToFaceDialogListener(FaceToFaceCallback m){
		this.owner = m;
	}

	@Override
	public final void onConfirm() {
		Intent intent = new Intent();
		intent.putExtra("DoctorId", owner.doctorId);
		UrlRouter.create(owner.owner.context).allowExternal().openWithIntent("eku_activity://android_user/subscribesmsactivity", intent);
		// Resuming after routing, on both buttons, keeps the paused page from staying stopped.
		owner.owner.resumeWebView(owner.entity.webView);
	}

	@Override
	public final void onCancel() {
		owner.owner.resumeWebView(owner.entity.webView);
	}
}
