/*
 * Screen that shows one web page: on creation it inflates its layout, enables JavaScript in the
 * WebView and loads the agreement page from the configured base URL.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;

/**
 * 关于我们
 */

public class AboutUsActivity extends Activity
{
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        webView = (WebView) findViewById(R.id.webview_prediagnosis);
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持JS
        // The page name is appended without a separator, so AppConfig.baseUrl must end with a
        // slash.
        webView.loadUrl(AppConfig.baseUrl + "agreement.htm");// 加载需要显示的网页

    }
}
