/*
 * Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves in this
 * version: the sign-in callbacks SsoHandler.authorize takes. The stand-in only ever calls
 * onWeiboException.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(RuntimeException error);

    void onCancel();
}
