package com.calrevan.client.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the app's web pages inside their {@link EkuWebView}; a link the view cannot show (a phone
 * number, mail, another app's address) is handed to the activity to open.
 */
final class EkuWebViewClient extends WebViewClient {
    private final EkuWebView webView;
    private final Activity activity;

    EkuWebViewClient(EkuWebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app on the device opens it: the page stays as it is
        }
        return true;
    }
}
