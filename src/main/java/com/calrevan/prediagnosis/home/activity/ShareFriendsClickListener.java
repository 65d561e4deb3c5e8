package com.calrevan.prediagnosis.home.activity;

import android.view.View;

import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.utils.WechatShareHelper;

/**
 * 分享优惠信息点击事件
 *
 */
final class ShareFriendsClickListener implements View.OnClickListener {
  private final TalkActivity   activity;
  private final ShareCouponInfo info;

  @Override
  public final void onClick(View view) {
    // Shares to a WeChat chat rather than Moments. ShareMomentsClickListener sends the same
    // title, URL, description and picture to Moments.
    WechatShareHelper.shareToWechat(activity, info.getTitle(), info.getShareURL(), info.getDesc(), info.getWxSharePicURL(), activity);
  }

  private ShareFriendsClickListener(TalkActivity activity, ShareCouponInfo info) {
    super();
    this.activity = activity;
    this.info = info;
  }

  public static View.OnClickListener create(TalkActivity activity, ShareCouponInfo info) {
    return new ShareFriendsClickListener(activity, info);
  }

}
