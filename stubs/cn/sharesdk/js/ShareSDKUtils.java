/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: its
 * WebView bridge. There is no share service to bridge to, so prepare() adds no JavaScript
 * interface and only (re)sets the page's own WebViewClient.
 */
package cn.sharesdk.js;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ShareSDKUtils {

    private ShareSDKUtils() {
    }

    public static void prepare(WebView webView, WebViewClient client) {
        if (webView != null && client != null) {
            webView.setWebViewClient(client);
        }
    }
}
