/*
 * Forwards a WebView's page start, finish and load error events to a WebPageView, always after the
 * platform's default handling has run. This lets the presenter track loading, the current address
 * and retry state. Only the view and url are passed on; the error code, description and favicon
 * are not.
 */
package com.calrevan.webkit.community.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrevan.webkit.community.controller.WebPageView;

public final class PageLoadClient extends WebViewClient {

    private WebPageView listener;

    public PageLoadClient(WebPageView listener) {
        this.listener = listener;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        this.listener.onPageFinished();
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.listener.onPageStarted(view, url);
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.listener.onReceivedError(view);
    }
}
