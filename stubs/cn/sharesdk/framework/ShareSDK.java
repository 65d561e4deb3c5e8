/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: the entry
 * point. initSDK/stopSDK only keep the context; getPlatform hands out platforms whose actions all
 * report that the service is not there.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

    private static volatile Context appContext;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static void stopSDK(Context context) {
        // Nothing was started.
    }

    /** Never null: an unknown name gives a platform of that name that is likewise unavailable. */
    public static Platform getPlatform(String name) {
        return platformFor(appContext, name);
    }

    /** Used by the stand-in's own share sheet as well. */
    public static Platform platformFor(Context context, String name) {
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(context);
        } else if (TencentWeibo.NAME.equals(name)) {
            return new TencentWeibo(context);
        }
        return new Platform(context, name == null ? "" : name);
    }
}
