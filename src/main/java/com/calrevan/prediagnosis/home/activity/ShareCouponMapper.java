/*
 * Maps each emitted string to the result of WechatShareHelper.isWechatShareError for it. It holds
 * no state, so one shared instance serves every caller through getInstance.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.WechatShareHelper;

/**
 * 分享微信状态映射
 *
 */
final class ShareCouponMapper implements rx.functions.Func1 {
  private static final ShareCouponMapper INSTANCE = new ShareCouponMapper();


  private ShareCouponMapper() {
    super();
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }


  @Override
  public final Object call(Object object) {
    return WechatShareHelper.isWechatShareError((String) object);
  }
}
