/*
 * Shows a help page in a JavaScript-enabled WebView, loading the prediagnosis help view with
 * type=4 from the configured base URL as soon as the screen is created.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;

public class AddRegistrationNoticeActivity extends Activity
{
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_registration_notice);
        webView = (WebView) findViewById(R.id.webview_prediagnosis);
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持JS
        webView.loadUrl(AppConfig.baseUrl + "prediagnosis_help/view.htm?type=4");// 加载需要显示的网页

    }
}
