package com.calrevan.webkit.community.view;

/**
 * @describe 简介：社区入口的视图层（主界面），由 NavigationPresenter 驱动
 */
public interface CommunityView {
  /**
   * Shows the community tab with the page of the user's city.
   */
  void loadUrl(String url);

  /**
   * Removes the community tab, e.g. when the city has no community page.
   */
  void hideCommunity();

  /**
   * Shows a message, e.g. the error of the navigation request.
   */
  void showMessage(String message);
}
