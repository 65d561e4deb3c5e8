/*
 * Stand-in for the ShareSDK WeChat bridge (cn.sharesdk.wechat.utils), which no registry serves:
 * the error a WeChat share reports when no WeChat client is there. The app's callers match it by
 * its simple class name (WechatShareHelper.isWechatShareError).
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WechatClientNotExistException() {
        super("No WeChat client is available");
    }
}
