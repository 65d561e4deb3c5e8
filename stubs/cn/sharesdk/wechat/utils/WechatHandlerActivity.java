/*
 * Stand-in for the ShareSDK WeChat bridge (cn.sharesdk.wechat.utils), which no registry serves:
 * the screen the WeChat client calls back into. No WeChat client is present, so no request ever
 * arrives: the screen finishes at once and the two hooks are never called by the stand-in.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A message WeChat asks this app to supply. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A message WeChat asks this app to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
