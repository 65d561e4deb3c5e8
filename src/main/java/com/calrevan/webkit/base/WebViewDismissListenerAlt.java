/*
 * When a dialog closes for any reason, this listener has the owner's host resume the WebView it
 * was given, so the page continues after the dialog is gone.
 */
package com.calrevan.webkit.base;

import android.content.DialogInterface;
import android.webkit.WebView;

final class WebViewDismissListenerAlt implements DialogInterface.OnDismissListener {

    private final AppointCheckCallback owner;
    private final WebView webView;

    /**
     * Builds the listener. The private constructor keeps this factory as the only way to create
     * one.
     */
    public static DialogInterface.OnDismissListener create(final AppointCheckCallback owner, final WebView webView) {
        return new WebViewDismissListenerAlt(owner, webView);
    }

    private WebViewDismissListenerAlt(AppointCheckCallback owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        this.owner.host.resumeWebView(webView);
    }
}
