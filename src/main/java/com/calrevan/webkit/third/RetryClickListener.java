/*
 * Retry button of the load-error view: each click reloads the activity's currentUrl in its
 * WebView, reached through the page client that created the listener.
 */
package com.calrevan.webkit.third;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final WebViewActivity.WebViewClientImpl pageClient;

    RetryClickListener(WebViewActivity.WebViewClientImpl baseWebViewActivity) {
    	this.pageClient = baseWebViewActivity;
	}

	@Override
    public final void onClick(View v) {
    	pageClient.activity.webView.loadUrl(pageClient.activity.currentUrl);
    }
}
