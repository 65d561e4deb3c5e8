/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: the
 * TencentWeibo platform. Like every platform here, its actions report that the service is not there.
 */
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {

    public static final String NAME = "TencentWeibo";

    public TencentWeibo(Context context) {
        super(context, NAME);
    }
}
