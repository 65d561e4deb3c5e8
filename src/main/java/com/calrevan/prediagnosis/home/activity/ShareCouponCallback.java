/*
 * Offers the share dialog for a coupon result. Only when the code is 0 and share info is present
 * does it show the pay-share dialog with the coupon text, handing the coupon to
 * ShareCouponDialogCallback.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.view.DialogHelper;

/**
 * 分享优惠券回调
 *
 */   
final class ShareCouponCallback implements rx.functions.Action1 {
  private final TalkActivity activity;

  @Override
  public final void call(Object object) {
    ShareCoupon coupon = (ShareCoupon) object;
    if (coupon.getCode() == 0 && coupon.getShareCouponInfo() != null) {
      new DialogHelper().showPayShareDialog(activity, coupon.getShareCouponText(), new ShareCouponDialogCallback(activity, coupon));
    }
  }

  private ShareCouponCallback(TalkActivity activity) {
    super();
    this.activity = activity;
  }

  public static rx.functions.Action1 create(TalkActivity activity) {
    return new ShareCouponCallback(activity);
  }

}
