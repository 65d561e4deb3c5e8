/*
 * Shows a web page in an in-app WebView under a fixed title, loading the URL from the "url_key"
 * extra once, when the activity is created. Zoom, wide viewport, JavaScript, DOM storage and an 8
 * MiB app cache are set up before that load. The left layout closes the screen, back presses go
 * back through page history while any exists, and destruction tears down the WebView and clears
 * CacheUtils.
 */
package com.calrevan.client.ui.forum.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.CacheUtils;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.utils.StringUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;

public class IbabyWebViewActivity extends EkuActivity {
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.lv_status_view)
    ListviewStatusView lv_status_view;
    @Bind(R.id.common_title_name)
    TextView commonText;
    @Bind(R.id.left_text)
    TextView leftText;
    @Bind(R.id.left_layout)
    RelativeLayout leftLayout;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private  String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same layout as GoHealthyActivity, so both bind the same view ids.
        setContentView(R.layout.activity_goh_ealthy2_xml);
        setActionBarLayout(R.layout.common_title_layout_bar_base);
        ButterKnife.bind(this);

        commonText.setText("示例健康");
        leftText.setText("关闭");
        leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        int sdkVersion = Build.VERSION.SDK_INT;// 取得SDK版本
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        if (webView != null) {
            webViewClient = new IbabyWebViewClient(this);
            webChromeClient = new IbabyWebChromeClient(this);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setSaveEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                webView.setSaveFromParentEnabled(true);
            }

        }


        // There is no onNewIntent here, so an intent delivered to a running instance does not
        // change the page.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url_key");

            // A null or empty extra loads nothing, leaving the WebView blank.
            if(!StringUtils.isEmpty(url)) {
                LogUtils.debug("TAG", "----URL>" + url);
                webView.loadUrl(url);
        }

        }
    }

    @OnClick(R.id.left_layout)
    void onCloseBtnClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to the previous page while the WebView has history; after that the default
        // handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews detaches child views before destroy releases the WebView; the view must
        // not be used after destroy.
        webView.removeAllViews();
        webView.destroy();
        CacheUtils.clear();
    }
}
