/*
 * Opens the coupon explanation page for the my-coupon screen's right title. It puts the URL under
 * the HTTP base URL and a sourcePath of 1 into an intent, then routes it to the webkit activity
 * with external targets allowed.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.content.Intent;

import com.calrevan.mediator.router.UrlRouter;

import eku.framework.http.HttpClient2;
import rx.functions.Action1;

final class ExplainAction implements Action1 {
    private final MyCouponActivity activity;

    private ExplainAction(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponActivity activity) {
        return new ExplainAction(activity);
    }

    @Override
    public void call(final Object param) {
        Intent intent = new Intent();
        intent.putExtra("url", HttpClient2.baseUrl + "/coupon/explain.htm");
        // PayforExplainAction builds the same intent for the pay picker.
        intent.putExtra("sourcePath", 1);
        UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/webkit", intent);
    }
}
