/*
 * Turns a click emission into leaving the pay coupon picker: it sets RESULT_CANCELED with no
 * intent and then finishes the held activity, so no coupon choice is returned.
 */
package com.calrevan.personal.coupon.ui.activitys;

import android.app.Activity;
import rx.functions.Action1;

final class CancelAction implements Action1 {
    private final MyCouponByPayforActivity activity;

    private CancelAction(final MyCouponByPayforActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponByPayforActivity activity) {
        return new CancelAction(activity);
    }

    @Override
    public void call(final Object param) {
        // The caller gets no coupon bean, unlike with onUseableChanged.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
