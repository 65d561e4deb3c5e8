/*
 * Click listener, built through create, that shares the given coupon's title, share URL,
 * description and WeChat picture URL to WeChat Moments through WechatShareHelper. It mirrors the
 * chat-share listener apart from the helper method it calls.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.utils.WechatShareHelper;

final class WechatMomentsShareClickListener implements View.OnClickListener {

    private final WaitingRoomActivity activity;

    private final ShareCouponInfo shareInfo;

    private WechatMomentsShareClickListener(WaitingRoomActivity activity, ShareCouponInfo info) {
        this.activity = activity;
        this.shareInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The activity appears as both first and last argument. The share values are read from the
        // ShareCouponInfo at click time, so it has to be non-null by then.
        WechatShareHelper.shareToWechatMoments(activity,
                shareInfo.getTitle(),
                shareInfo.getShareURL(),
                shareInfo.getDesc(),
                shareInfo.getWxSharePicURL(),
                activity);
    }

    public static View.OnClickListener create(WaitingRoomActivity activity, ShareCouponInfo info) {
        return new WechatMomentsShareClickListener(activity, info);
    }
}
