package com.calrevan.client.ui.forum.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows how far the page has loaded ("42%") in the loading state while it loads; the page's
 * WebViewClient ends the loading state when the page finishes or fails.
 */
final class GoHealthyWebChromeClient extends WebChromeClient {

    private final GoHealthyActivity activity;

    GoHealthyWebChromeClient(GoHealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100 && activity.errorCount == 0 && !activity.loadFinished) {
            activity.lv_status_view.showLoading(newProgress + "%");
        }
    }
}
