/*
 * Shows a doctor's web page in a WebView under a title bar naming the doctor's hospital. The
 * Doctor comes from the DoctorInfo intent extra, and its URL is loaded once in onCreate.
 * WebPageClient shows the inherited progress dialog while each page loads and dismisses it when
 * the page finishes. onDestroy tears the WebView down and releases AppVersionUtils.
 */
package com.calrevan.face2face.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.R;
import com.calrevan.utils.AppVersionUtils;

public class BaikeWebViewActivity extends SwipeBackActivity{
	
	private TextView titleText;
	private RelativeLayout leftLayout;
	private TextView leftText;
	private Doctor doctor;
	private LinearLayout webContainer;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_helper_layout);
		// The DoctorInfo extra is required: the title and the URL are both read from it with no
		// null check.
		doctor = (Doctor) getIntent().getSerializableExtra("DoctorInfo");
		webContainer = (LinearLayout)findViewById(R.id.account_helper_layout);
		titleText = (TextView)findViewById(R.id.common_title_name);
		leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
		leftText = (TextView)findViewById(R.id.left_text);
		
		titleText.setText(doctor.getHospitalName());
		leftText.setText("返回");
		leftLayout.setOnClickListener(new BaikeBackClickListener(this));
		
		// The WebView is built in code and added to the layout container; onDestroy later clears
		// its child views and destroys it.
		webView = new WebView(this);
		webContainer.addView(webView);
		webView.setWebViewClient(new WebPageClient());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		// LOAD_NO_CACHE makes each load go to the network instead of the cache. Scripts run, but
		// they may not open windows on their own.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true); // 设置可以访问文件
		settings.setLoadWithOverviewMode(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		settings.setNeedInitialFocus(false);
		
		webView.loadUrl(doctor.getBaiDuWebSite());
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
		AppVersionUtils.release();
	}
	private final class WebPageClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showProgressDialog();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Dismiss only when a dialog exists; if a page finishes with no dialog created,
			// nothing happens.
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

}
