/*
 * Click listener bound to one ShareCouponInfo. On each tap it shares the coupon through
 * WechatShareHelper.shareToWechatMoments, using the coupon's title, share URL, description and
 * picture URL.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.utils.WechatShareHelper;

final class PayStateShareWechatClick implements View.OnClickListener {
    private final PayStateFragment fragment;
    private final ShareCouponInfo info;

    private PayStateShareWechatClick(PayStateFragment fragment, ShareCouponInfo shareCouponInfo) {
        this.fragment = fragment;
        this.info = shareCouponInfo;
    }

    public static View.OnClickListener create(PayStateFragment fragment, ShareCouponInfo shareCouponInfo) {
        return new PayStateShareWechatClick(fragment, shareCouponInfo);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // info is fixed at create time, so the share always uses the coupon data that the listener
        // was built with.
        WechatShareHelper.shareToWechatMoments(fragment.getActivity(), info.getTitle(), info.getShareURL(), info.getDesc(), info.getWxSharePicURL(), fragment);
    }
}
