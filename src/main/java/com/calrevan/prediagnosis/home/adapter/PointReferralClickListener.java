/*
 * Opens the doctor detail page for the doctor named in a point-referral message, passing
 * message.doctorId as the DoctorId extra through UrlRouter.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.bean.BasePointReferralMessage;
import com.calrevan.mediator.router.UrlRouter;

final class PointReferralClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;
	final BasePointReferralMessage message;

	PointReferralClickListener(MsgListAdapter adapter, BasePointReferralMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// There is no guard here, unlike the diagnosis-based doctor click, so every tap opens the
		// page.
		Intent intent = new Intent();
		intent.putExtra("DoctorId", message.doctorId);
		UrlRouter.create(adapter.activity).allowExternal().openWithIntent("eku_activity://android_user/doctordetailnewactivity", intent);
	}
}
