/*
 * Declares the view operations a WebView screen exposes to the layer above: loading or stopping
 * pages, loading and error-retry state, back-button visibility, WebView and Chrome clients, and
 * the title.
 */
package com.calrevan.webkit.community.contract;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * @describe 简介： webview 的视图层接口， 同时暴露给中间层
 */
public interface CommunityWebView {
  void setErrorRetryListener(View.OnClickListener listener);

  void loadUrl(String url);

  void stopWebView();

  void showLoading();

  void hideLoading();

  void hideBackButton();

  void showBackButton();

  void refreshBackButton();

  void setWebViewClient(WebViewClient client);

  void setWebChromeClient(WebChromeClient client);

  void setTitle(String title);
}
