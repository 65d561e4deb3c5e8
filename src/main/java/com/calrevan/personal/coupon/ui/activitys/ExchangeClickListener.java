/*
 * Opens the coupon exchange page when the exchange button on the my-coupon screen is clicked. It
 * puts the page URL under the HTTP base URL and a sourcePath of 2 into an intent, then routes it
 * to the in-app webkit activity.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.content.Intent;
import android.view.View;

import com.calrevan.mediator.router.UrlRouter;

import eku.framework.http.HttpClient2;

final class ExchangeClickListener implements View.OnClickListener {
    private final MyCouponActivity activity;

    private ExchangeClickListener(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final MyCouponActivity activity) {
        return new ExchangeClickListener(activity);

    }

    @Override
    public void onClick(final View v) {
        //兑换
        Intent intent = new Intent();
        intent.putExtra("url", HttpClient2.baseUrl + "/coupon/exchange_page.htm");
        // ExplainAction passes 1 here for the explain page.
        intent.putExtra("sourcePath", 2);
        UrlRouter.create(activity).allowExternal().openWithIntent("eku_activity://android_user/webkit", intent);
    }
}
