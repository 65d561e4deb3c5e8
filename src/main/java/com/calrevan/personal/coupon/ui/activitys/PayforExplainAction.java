/*
 * Opens the coupon explanation page from the pay picker's right title. It uses the same URL and
 * sourcePath of 1 as ExplainAction and is routed through UrlRouter to the webkit activity with
 * external targets allowed.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.content.Intent;

import com.calrevan.mediator.router.UrlRouter;

import eku.framework.http.HttpClient2;
import rx.functions.Action1;

final class PayforExplainAction implements Action1 {
    private final MyCouponByPayforActivity activity;

    private PayforExplainAction(final MyCouponByPayforActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponByPayforActivity activity) {
        return new PayforExplainAction(activity);
    }

    @Override
    public void call(final Object param) {
        Intent intent = new Intent();
        intent.putExtra("url", HttpClient2.baseUrl + "/coupon/explain.htm");
        // Matches ExplainAction's value, whereas the exchange page uses 2.
        intent.putExtra("sourcePath", 1);
        UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/webkit", intent);
    }
}
