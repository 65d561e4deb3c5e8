/*
 * Opens a referral from the healthHandOver string, closes it, or shares it by URL.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

public interface ReferralCallback {

    void openReferral(Context context, String healthHandOver);

    void closeReferral();

    void shareReferral(Context context, String shareUrl);
}
