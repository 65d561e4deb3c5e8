/*
 * Shared stateless Rx mapping function that maps each String to the result of
 * WechatShareHelper.isWechatShareError. getInstance always returns the same object, and the input
 * must be a String.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.utils.WechatShareHelper;

final class ShareCouponStringMapper implements rx.functions.Func1 {
    private static final ShareCouponStringMapper INSTANCE = new ShareCouponStringMapper();

    private ShareCouponStringMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return WechatShareHelper.isWechatShareError((String) obj);
    }
}
