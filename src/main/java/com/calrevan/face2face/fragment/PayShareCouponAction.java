/*
 * Rx action that receives a ShareCoupon. When its code is 0 and it carries share info, it shows
 * the pay share dialog with the coupon text. Confirming that dialog goes through
 * PayStateCouponDialogCallback with the same coupon.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.view.DialogHelper;

final class PayShareCouponAction implements rx.functions.Action1 {
    private final PayStateFragment fragment;

    private PayShareCouponAction(PayStateFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(PayStateFragment fragment) {
        return new PayShareCouponAction(fragment);
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        ShareCoupon shareCoupon = (ShareCoupon) obj;
        // Any other code, or missing share info, shows nothing.
        if (shareCoupon.getCode() == 0 && shareCoupon.getShareCouponInfo() != null) {
            new DialogHelper().showPayShareDialog(fragment.getActivity(), shareCoupon.getShareCouponText(), new PayStateCouponDialogCallback(fragment, shareCoupon));
        }
    }
}
