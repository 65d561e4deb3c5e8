package com.calrevan.webkit.community.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calrevan.webkit.community.controller.WebPageView;

/**
 * Passes each title the WebView reports to the WebPageView before the default chrome handling
 * runs, so the presenter can record it in history and show it.
 */
public final class TitleChromeClient extends WebChromeClient {

    private WebPageView listener;

    public TitleChromeClient(WebPageView listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        this.listener.onTitleReceived(title);
        super.onReceivedTitle(view, title);
    }
}
