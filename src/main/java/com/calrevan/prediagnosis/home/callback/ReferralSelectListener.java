/*
 * Receives the referral message selected in the message list.
 */
package com.calrevan.prediagnosis.home.callback;

import com.calrevan.common.bean.BaseReferralMessage;

public interface ReferralSelectListener {
	void onReferralSelected(BaseReferralMessage message);
}
