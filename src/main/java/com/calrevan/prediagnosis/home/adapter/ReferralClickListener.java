/*
 * Passes a tap on a referral message to the adapter's doctorPageListener. With no listener set,
 * the tap does nothing.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;

import com.calrevan.common.bean.BaseReferralMessage;

final class ReferralClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;
	final BaseReferralMessage message;

	ReferralClickListener(MsgListAdapter adapter, BaseReferralMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.doctorPageListener != null) {
			adapter.doctorPageListener.onReferralSelected(message);
		}
	}
}
