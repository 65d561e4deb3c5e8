/*
 * Shares a web page link through ShareSDK to a WeChat friend or to WeChat Moments. Both share
 * methods initialise the SDK, fill the same share parameters with a fixed site name and address,
 * and report the outcome to the caller's listener. isWechatShareError checks an error message
 * against three exception names.
 */
package com.calrevan.common.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class WechatShareHelper {


    /* 分享到微信好友 */
    public static void shareToWechat(Activity activity, String title, String url,
                                     String text, String imgurl, PlatformActionListener listener) {
        ShareSDK.initSDK(activity);
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        // imgurl is a stored file-server path that is resolved to its original-size URL; an empty
        // value gives a null image URL.
        sp.setImageUrl(ImageUrlUtils.getOriginalUrl(imgurl));
        sp.setUrl(url);
        sp.setSite("示例医疗");
        sp.setSiteUrl("http://site.example");
        // Shares as a web page, with url as the link target.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }


    /* 分享到微信朋友圈 */
    public static void shareToWechatMoments(Activity activity, String title, String url,
                                            String text, String imgurl, PlatformActionListener listener) {
        ShareSDK.initSDK(activity);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(ImageUrlUtils.getOriginalUrl(imgurl));
        sp.setUrl(url);
        sp.setSite("示例医疗");
        sp.setSiteUrl("http://site.example");
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Same steps as shareToWechat, but for the Moments platform with its own ShareParams type.
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    /**
     * Matches exactly and case-sensitively against the three names; null or any other message
     * gives false.
     */
    public static boolean isWechatShareError(String msg) {
        return "WechatClientNotExistException".equals(msg) ||
                "WechatTimelineNotSupportedException".equals(msg) ||
                "WechatFavoriteNotSupportedException".equals(msg);
    }

}
