/*
 * Callback for the share-coupon dialog. Confirming opens the activity's share panel with the
 * coupon's share info, and cancelling changes nothing.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.view.DialogHelper;

/** 分享红包领取获取提示框回调 */
final class ShareCouponDialogCallback implements DialogHelper.DialogCallback {
    final TalkActivity activity;
    final ShareCoupon coupon;

    ShareCouponDialogCallback(TalkActivity activity, ShareCoupon coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override public final void onConfirm() {
        TalkActivity.showSharePanel(activity, coupon.getShareCouponInfo());
    }

    @Override public final void onCancel() {
        /** do nothing */
    }
}
