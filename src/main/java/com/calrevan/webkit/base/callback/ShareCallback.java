/*
 * Joins the community web view and WebView callbacks with sharing. It starts a share from an
 * Intent, shares an image along with its source, and reports when a share is requested, cancelled
 * or finished.
 */
package com.calrevan.webkit.base.callback;

import android.content.Intent;

import com.calrevan.common.bean.ImageMessage;
import com.calrevan.webkit.base.bean.SourceEnty;
import com.calrevan.webkit.community.contract.CommunityWebView;
import com.calrevan.webkit.third.callback.WebViewCallbacks;

public interface ShareCallback extends CommunityWebView, WebViewCallbacks {

    void startShare(Intent intent);

    void shareImage(ImageMessage imageMessage, SourceEnty source);

    void onShareRequested();

    void onShareCancelled();

    void onShareFinished();
}
