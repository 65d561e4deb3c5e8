/*
 * Stand-in for the ShareSDK one-key share sheet (cn.sharesdk.onekeyshare), which no registry
 * serves: the hook that adjusts the share content for one platform before it is shared.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams params);
}
