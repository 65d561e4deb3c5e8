/*
 * Agreement page: onCreate enables JavaScript on the layout's WebView and loads AppConfig.BASE_URL
 * followed by "/agreement.htm".
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;

public class ArticleActivity extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		webView = (WebView) findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(AppConfig.BASE_URL + "/agreement.htm");
	}
}
