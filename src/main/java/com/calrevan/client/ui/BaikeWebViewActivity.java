/*
 * Shows a doctor's web page inside the app. onCreate reads a Doctor from the "DoctorInfo" extra
 * and puts its hospital name in the bar title. It then builds a WebView in code, adds it to
 * webContainer, configures it and loads the URL from getBaiDuWebSite. The back tap goes to
 * BaikeBackClickListener and page navigation to BaikeWebViewClient, both given this activity.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

/**
 * 百科页面
 */
public class BaikeWebViewActivity extends SwipeBackActivity {
	private LinearLayout webContainer;
	private WebView webView;
	private RelativeLayout backLayout;
	private TextView hospitalText;
	private TextView titleText;

	private Doctor doctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baike_webview);
		setActionBarLayout(R.layout.eku_actionbar);
		// The extra is required, since both the title and the URL are read from this object
		// without null checks.
		doctor = (Doctor) getIntent().getSerializableExtra("DoctorInfo");
		webContainer = (LinearLayout) getView(R.id.webContainer);
		hospitalText = (TextView) findViewById(R.id.title);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.detail);
		hospitalText.setText(doctor.getHospitalName());
		titleText.setText("返回");
		backLayout.setOnClickListener(new BaikeBackClickListener(this));
		webView = new WebView(this);
		webContainer.addView(webView);
		webView.setWebViewClient(new BaikeWebViewClient(this, (byte) 0));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		// LOAD_NO_CACHE makes each load fetch the page from the network rather than from the
		// WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(true);
		// 适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		// 隐藏水平滚动条
		webView.setHorizontalScrollBarEnabled(false);
		// 隐藏垂直滚动条
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setNeedInitialFocus(false);
		webView.loadUrl(doctor.getBaiDuWebSite());
	}

}
