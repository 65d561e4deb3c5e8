package com.calrevan.webkit.community.contract;

/**
 * @describe 简介：Webview中间层
 */
public interface CommunityPresenter {
  /**
   * Presenter-side contract of the community screen; the view side is CommunityWebView.
   */
  void loadUrl(String url);

  void reload();

  void setTitle2(String title);
}
