/*
 * Dialog callback for the share-coupon prompt. Confirming opens the waiting room's share view with
 * this coupon's share info. Cancelling does nothing, so the dialog simply closes and the screen
 * stays as it was.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.view.DialogHelper;

final class ShareCouponDialogListener implements DialogHelper.DialogCallback {

    final WaitingRoomActivity activity;

    final ShareCoupon coupon;

    ShareCouponDialogListener(WaitingRoomActivity activity, ShareCoupon coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onConfirm() {
        WaitingRoomActivity.showShareView(activity, coupon.getShareCouponInfo());
    }

    @Override
    public void onCancel() {
    }
}
