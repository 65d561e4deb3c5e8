/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: the
 * Wechat platform. Like every platform here, its actions report that the service is not there.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME);
    }

    /** Share content for this platform. */
    public static class ShareParams extends Platform.ShareParams {
        public ShareParams() {
        }
    }

    /** No WeChat client is present; callers recognise this error by its class name. */
    @Override
    protected Throwable unavailableError() {
        return new WechatClientNotExistException();
    }
}
