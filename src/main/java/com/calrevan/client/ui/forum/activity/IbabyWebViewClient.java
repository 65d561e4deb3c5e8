package com.calrevan.client.ui.forum.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page events of the ibaby page: the loading state while a page loads; a failed load offers a
 * reload of the page that failed. Links open in the same view.
 */
final class IbabyWebViewClient extends WebViewClient {

    private final IbabyWebViewActivity activity;
    private boolean failed;

    IbabyWebViewClient(IbabyWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        failed = false;
        activity.lv_status_view.showLoading("");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!failed) {
            activity.lv_status_view.hide();
        }
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
        failed = true;
        view.stopLoading();
        activity.lv_status_view.showNetError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.loadUrl(failingUrl);
            }
        });
    }
}
