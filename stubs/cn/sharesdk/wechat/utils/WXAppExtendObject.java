/*
 * Stand-in for the ShareSDK WeChat bridge (cn.sharesdk.wechat.utils), which no registry serves:
 * app-defined content of a WeChat message (extInfo).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;

    public WXAppExtendObject() {
    }
}
