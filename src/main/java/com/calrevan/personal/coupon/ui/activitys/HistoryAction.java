/*
 * Launches the coupon history screen, with no extras, when the history tip row on the my-coupon
 * screen is clicked. HistoryClickListener does the same for the empty-state button.
 */
package com.calrevan.personal.coupon.ui.activitys;

import com.calrevan.common.activity.SimpleEkuActivity;

import rx.functions.Action1;

final class HistoryAction implements Action1 {
    private final MyCouponActivity activity;

    private HistoryAction(final MyCouponActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(final MyCouponActivity activity) {
        return new HistoryAction(activity);
    }

    @Override
    public void call(final Object param) {
        SimpleEkuActivity.launch(activity, MyCouponHistoryActivity.class, null);
    }
}
