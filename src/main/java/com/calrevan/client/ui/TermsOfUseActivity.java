/*
 * Shows the terms page, loaded from AppConfig.baseUrl plus "agreement.htm", in a WebView with
 * JavaScript enabled.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;

public class TermsOfUseActivity extends Activity
{
    private WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsofuse);
        webView = (WebView)findViewById(R.id.activity_termsofuse_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(AppConfig.baseUrl + "agreement.htm");
    }
}
