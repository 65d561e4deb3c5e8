/*
 * Opens the doctor detail page through UrlRouter, passing the doctor id from the adapter's
 * diagnosis info as the DoctorId extra.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Intent;
import android.view.View;

import com.calrevan.mediator.router.UrlRouter;

final class DoctorDetailClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;

	DoctorDetailClickListener(MsgListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// When the triage department is zero or negative, the tap does nothing.
		if (adapter.diagnoseInfo.getTriageDepartment() > 0) {
			Intent intent = new Intent();
			intent.putExtra("DoctorId", adapter.diagnoseInfo.getDid());
			UrlRouter.create(adapter.activity).allowExternal().openWithIntent("eku_activity://android_user/doctordetailnewactivity", intent);
		}
	}
}
