/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: the
 * SinaWeibo platform. Like every platform here, its actions report that the service is not there.
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME);
    }

    /** Share content for this platform. */
    public static class ShareParams extends Platform.ShareParams {
        public ShareParams() {
        }
    }
}
