/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk), which no registry serves in a version the
 * app fits. Payment is not there: pay() never pays and answers a result whose resultStatus is not
 * success (6001, "not available").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String NOT_PAID = "resultStatus={6001};memo={Alipay is not available};result={}";

    public PayTask(Activity activity) {
        // The in-tree com.alipay.sdk.f.b reads the context from this holder.
        if (activity != null) {
            com.alipay.sdk.e.b.a().a = activity.getApplicationContext();
        }
    }

    /** Blocking in the real service; here it answers at once, unpaid. */
    public String pay(String orderInfo) {
        return NOT_PAID;
    }
}
