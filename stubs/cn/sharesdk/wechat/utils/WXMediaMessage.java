/*
 * Stand-in for the ShareSDK WeChat bridge (cn.sharesdk.wechat.utils), which no registry serves: a
 * message coming from the WeChat client, with its media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** Marker for the kinds of content a message can carry. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }
}
