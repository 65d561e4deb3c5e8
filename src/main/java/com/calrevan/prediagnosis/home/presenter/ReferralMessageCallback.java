/*
 * Shows a given BaseReferralMessage or clears the referral message.
 */
package com.calrevan.prediagnosis.home.presenter;

import com.calrevan.common.bean.BaseReferralMessage;

public interface ReferralMessageCallback {

    void showReferralMessage(BaseReferralMessage message);

    void clearReferralMessage();

}
