package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.utils.WechatShareHelper;

/**
 * 分享优惠信息点击事件
 *
 */
final class ShareMomentsClickListener implements View.OnClickListener {
  private final TalkActivity   activity;
  private final ShareCouponInfo info;

  @Override
  public final void onClick(View view) {
    // Shares to WeChat Moments. ShareFriendsClickListener sends the same fields to a chat. The
    // activity is passed both as context and as the last argument.
    WechatShareHelper.shareToWechatMoments(activity, info.getTitle(), info.getShareURL(), info.getDesc(), info.getWxSharePicURL(), activity);
  }

  private ShareMomentsClickListener(TalkActivity activity, ShareCouponInfo info) {
    super();
    this.activity = activity;
    this.info = info;
  }

  public static View.OnClickListener create(TalkActivity activity, ShareCouponInfo info) {
    return new ShareMomentsClickListener(activity, info);
  }

}
