/*
 * Shows a doctor's web page in a WebView, titled with the doctor's hospital name. onCreate reads
 * the Doctor from the "DoctorInfo" intent extra, builds the WebView in code, adds it to the
 * container layout, sets encoding, JavaScript, caching and scrollbar options, and loads the
 * doctor's website URL. onDestroy tears the WebView down and then clears CacheUtils.
 */
package com.calrevan.client.ui.doctor.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.utils.CacheUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class BaikeWebViewActivity extends SwipeBackActivity{
	
	private WebView webView;
	private LinearLayout container;
	private Doctor doctor;
	private TextView titleText,backText;
	private RelativeLayout backLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setActionBarLayout(R.layout.action_bar);
        // The extra must be present: a missing Doctor fails with a NullPointerException a few
        // lines below, at getHospitalName.
        this.doctor=(Doctor)this.getIntent().getSerializableExtra("DoctorInfo");
        
        container=(LinearLayout)getView(R.id.container);
        
        titleText = (TextView) findViewById(R.id.pageTitleText);
		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		backText = (TextView) findViewById(R.id.backText);
		titleText.setText(doctor.getHospitalName());
		backText.setText("返回");
		backLayout.setOnClickListener(new BackClickListener(BaikeWebViewActivity.this));
        
        // The WebView is created here rather than declared in the layout, so it only becomes
        // visible once added to container.
        this.webView=new WebView(this);
        container.addView(webView);
        webView.setWebViewClient(new WebClientListener());
        
        WebSettings settings=webView.getSettings();
        
        //设置网页的编码
        settings.setDefaultTextEncodingName("utf-8");
        //打开js支持
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false); 
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        
        settings.setNeedInitialFocus(false);
        webView.loadUrl(doctor.getBaiDuWebSite());
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy(); after destroy() the WebView must not be
        // touched again.
        webView.removeAllViews();
        webView.destroy();
        CacheUtils.clear();
    }

    
	/**
	 * Overrides nothing, so the default WebViewClient behaviour applies and followed links open
	 * inside this WebView instead of an external browser.
	 */
	private class WebClientListener extends WebViewClient{
	}
	
}
