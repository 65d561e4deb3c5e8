/*
 * Dialog callback created by PayShareCouponAction with the coupon that opened the dialog. Confirm
 * passes that coupon's share info to the fragment's static showCouponShare, and cancel does
 * nothing.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.view.DialogHelper.DialogCallback;

final class PayStateCouponDialogCallback implements DialogCallback {
    /**
     * Kept so that the share info read on confirm belongs to the coupon the dialog was shown for.
     */
    final ShareCoupon coupon;
    final PayStateFragment fragment;

    PayStateCouponDialogCallback(PayStateFragment payStateFragment, ShareCoupon shareCoupon) {
        this.fragment = payStateFragment;
        this.coupon = shareCoupon;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        PayStateFragment.showCouponShare(this.fragment, this.coupon.getShareCouponInfo());
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }
}
