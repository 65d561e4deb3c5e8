/*
 * Opens the help page in the in-app web view on click, passing its title and URL to the router as
 * intent extras.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;

import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;

import eku.framework.http.HttpClient2;

/**
 * 打开帮助页点击事件
 *
 */
final class HelpClickListener implements android.view.View.OnClickListener {
  final TalkActivity activity;

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("title", "小提示");
    // The help URL is the HTTP client's base URL plus the help path, with type=2 as the query.
    intent.putExtra("url", HttpClient2.baseUrl + "/prediagnosis_help/view.htm?type=2");
    UrlRouter.create(activity).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
  }

  HelpClickListener(TalkActivity activity) {
    super();
    this.activity = activity;
  }
}
