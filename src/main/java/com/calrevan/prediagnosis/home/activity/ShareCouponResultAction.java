/*
 * RxJava action, created through create, that receives a ShareCoupon result and may show the
 * pay-share dialog with the coupon's text. A ShareCouponDialogListener is wired to the dialog so
 * that confirming opens the share view.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.view.DialogHelper;

final class ShareCouponResultAction implements rx.functions.Action1 {
    private final WaitingRoomActivity activity;

    private ShareCouponResultAction(WaitingRoomActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(WaitingRoomActivity activity) {
        return new ShareCouponResultAction(activity);
    }


    @Override
    public void call(Object bean) {
        ShareCoupon shareCoupon = (ShareCoupon)bean;
        // The dialog appears only for code 0 with share info present. Any other result is dropped
        // silently, which also keeps the listener from ever getting null share info.
        if (shareCoupon.getCode() == 0 && shareCoupon.getShareCouponInfo() != null) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showPayShareDialog(activity, shareCoupon.getShareCouponText(), new ShareCouponDialogListener(activity, shareCoupon));
        }
    }
}
