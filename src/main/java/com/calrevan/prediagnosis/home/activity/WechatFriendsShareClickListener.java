/*
 * Click listener, built through create, that shares the given coupon's title, share URL,
 * description and WeChat picture URL to a WeChat chat through WechatShareHelper. The activity is
 * passed twice, as both the first and the last argument.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.utils.WechatShareHelper;

final class WechatFriendsShareClickListener implements View.OnClickListener {
    private final WaitingRoomActivity activity;

    private final ShareCouponInfo shareInfo;

    private WechatFriendsShareClickListener(WaitingRoomActivity activity, ShareCouponInfo info) {
        this.activity = activity;
        this.shareInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The four values are read from the ShareCouponInfo at click time, not when create was
        // called, so later changes to that object are what gets shared.
        WechatShareHelper.shareToWechat(activity,
                shareInfo.getTitle(),
                shareInfo.getShareURL(),
                shareInfo.getDesc(),
                shareInfo.getWxSharePicURL(),
                activity);
    }

    public static View.OnClickListener create(WaitingRoomActivity activity, ShareCouponInfo info) {
        return new WechatFriendsShareClickListener(activity, info);
    }
}
