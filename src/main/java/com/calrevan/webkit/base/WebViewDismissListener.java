/*
 * A dialog dismiss listener that asks the owner's host to resume the WebView captured at creation,
 * whether the dialog was confirmed or cancelled.
 */
package com.calrevan.webkit.base;

import android.content.DialogInterface;
import android.webkit.WebView;

final class WebViewDismissListener implements DialogInterface.OnDismissListener {

    private final AppointCheckCallback owner;
    private final WebView webView;

    /**
     * A factory that returns the listener as a plain OnDismissListener. Both references are fixed
     * here for the listener's life.
     */
    public static DialogInterface.OnDismissListener create(final AppointCheckCallback owner, final WebView webView) {
        return new WebViewDismissListener(owner, webView);
    }

    private WebViewDismissListener(AppointCheckCallback owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        this.owner.host.resumeWebView(webView);
    }
}
