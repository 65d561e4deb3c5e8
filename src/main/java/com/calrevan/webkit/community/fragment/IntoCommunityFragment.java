/*
 * Hosts the community page in a WebView with a title bar, progress bar and status view, and hands
 * navigation to a WebPagePresenter held as webPageView. onCreateView binds the views and the back
 * click. onActivityCreated configures the WebView, creates the presenter, restores it from the
 * fragment arguments and only then calls onLoadStart. The presenter drives loading, errors and the
 * back button through this fragment's view methods. Share callbacks either launch an intent or
 * finish the host activity.
 */
package com.calrevan.webkit.community.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.view.ViewAnimUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.webkit.R;
import com.calrevan.webkit.base.bean.SourceEnty;
import com.calrevan.webkit.base.callback.ShareCallback;
import com.calrevan.webkit.community.controller.WebPageView;
import com.calrevan.webkit.community.controller.impl.WebPagePresenter;

/**
 * @describe 简介：进入社区fragment
 */
public class IntoCommunityFragment extends BaseFragment implements ShareCallback {

  WebView webView;
  RelativeLayout leftLayout;
  ListviewStatusView statusView;
  TextView leftText;
  TextView titleName;
  ProgressBar progressBar;
  private Animator progressAnimator;
  private Animator progressIncrementAnimator;
  private WebPageView webPageView;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The layout must contain every id looked up below; clicks on the back area reach
    // onBackClicked through CommunityClickListener.
    View view = inflater.inflate(R.layout.fragment_into_community, container, false);
    leftLayout = (RelativeLayout) view.findViewById(R.id.left_layout);
    leftText = (TextView) view.findViewById(R.id.left_text);
    titleName = (TextView) view.findViewById(R.id.common_title_name);
    webView = (WebView) view.findViewById(R.id.webview);
    statusView = (ListviewStatusView) view.findViewById(R.id.lv_status_view);
    progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
    leftLayout.setOnClickListener(CommunityClickListener.create(this));
    return view;
  }

  /*
 * 点击返回
 */
  final void onBackClicked() {
    // webPageView is assigned only in onActivityCreated, so this relies on that having run before
    // any back click.
    webPageView.onGoBack(webView);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    titleName.setText(getString(R.string.into_community_title));
    statusView.hide();
    progressBar.bringToFront();
    hideBackButton();

    // On KitKat and newer, images load at once; below that they start disabled, and showLoading or
    // hideLoading turns them on when a load begins or ends.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webView.getSettings().setLoadsImagesAutomatically(true);
    } else {
      webView.getSettings().setLoadsImagesAutomatically(false);
    }
    // The presenter gets this fragment as its view and is restored from the arguments here, but is
    // told to start loading only after the settings below are applied.
    webPageView = new WebPagePresenter(getActivity(), this);
    webPageView.onRestore(getArguments());

    if (webView != null) {
      WebSettings settings = webView.getSettings();
      settings.setSupportZoom(true);
      settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
      settings.setBuiltInZoomControls(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setJavaScriptEnabled(true);
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      webView.setSaveEnabled(true);
      settings.setDomStorageEnabled(true);
      // Cache limit of 1024 * 1024 * 8 = 8,388,608 bytes.
      settings.setAppCacheMaxSize(1024 * 1024 * 8);
      String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
      settings.setAppCachePath(appCachePath);
      settings.setAllowFileAccess(true);
      settings.setAppCacheEnabled(true);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
        webView.setSaveFromParentEnabled(true);
      }
    }
    webPageView.onLoadStart();
  }

  @Override public final void stopWebView() {
    webView.stopLoading();
    webView.pauseTimers();
  }

  /**
   * Starts the progress animation, then swaps the WebView for the status view's network-error
   * state, whose retry goes to the given listener; hideLoading brings the WebView back only when
   * the presenter reports loading is not blocked.
   */
  @Override public final void setErrorRetryListener(View.OnClickListener listener) {
    showLoading();
    webView.setVisibility(View.GONE);
    statusView.setVisibility(View.VISIBLE);
    statusView.showNetError(listener);
  }

  @Override public void onDestroy() {
    if (progressAnimator != null) {
      progressAnimator.cancel();
    }

    if (webPageView != null) {
      webPageView.onDestroy();
    }

    if (webView != null) {
      // Undoes any pauseTimers from stopWebView before this WebView is destroyed; pauseTimers acts
      // on every WebView in the process.
      webView.resumeTimers();
      webView.removeAllViews();
      webView.destroy();
    }
    super.onDestroy();
  }

  /**
   * Restarts the progress animation from scratch: an INVISIBLE bar is made visible (a GONE bar
   * stays GONE), and any running start or increment animation is cancelled so two never drive the
   * bar at once.
   */
  @Override public final void showLoading() {
    if (View.INVISIBLE == progressBar.getVisibility()) {
      progressBar.setVisibility(View.VISIBLE);
    }
    if (progressAnimator != null && progressAnimator.isStarted()) {
      progressAnimator.cancel();
    }
    if (progressIncrementAnimator != null && progressIncrementAnimator.isStarted()) {
      progressIncrementAnimator.cancel();
    }
    progressAnimator = ViewAnimUtils.startProgressAnimation(progressBar);

    if (!webView.getSettings().getLoadsImagesAutomatically()) {
      webView.getSettings().setLoadsImagesAutomatically(true);
    }
  }

  @Override public final void hideBackButton() {
    leftLayout.setVisibility(View.GONE);
  }

  @Override public final void showBackButton() {
    leftLayout.setVisibility(View.VISIBLE);
    leftText.setText(getString(R.string.str_back));
  }

  @Override public final void loadUrl(String url) {
    webView.loadUrl(url);
  }

  /**
   * Shows the WebView unless the presenter says loading is blocked, then swaps the start animation
   * set by showLoading for the increment animation.
   */
  @Override public final void hideLoading() {
    if (webPageView != null && !webPageView.isLoadBlocked()) {
      webView.setVisibility(View.VISIBLE);
      statusView.hide();
    }
    progressAnimator.cancel();
    progressIncrementAnimator = ViewAnimUtils.startProgressIncrement(progressBar);

    if (!webView.getSettings().getLoadsImagesAutomatically()) {
      webView.getSettings().setLoadsImagesAutomatically(true);
    }
    // Every hideLoading ends by handing the WebView to the presenter's updateBackButton.
    refreshBackButton();
  }

  @Override public final void refreshBackButton() {
    webPageView.updateBackButton(webView);
  }

  @Override public final void setWebViewClient(WebViewClient client) {
    webView.setWebViewClient(client);
  }

  @Override public final void setWebChromeClient(WebChromeClient client) {
    webView.setWebChromeClient(client);
  }

  @Override public final void setTitle(String title) {
    titleName.setText(title);
  }

  /**
   * Returns true and lets the presenter go back only while the back area is VISIBLE; otherwise
   * returns false and leaves the press to the caller.
   */
  public final boolean handleBackPress() {
    boolean isHandled = false;
    int visibility = leftLayout.getVisibility();
    if (visibility == View.VISIBLE) {
      webPageView.onGoBack(webView);
      isHandled = true;
    }
    return isHandled;
  }

  @Override public final void startShare(Intent intent) {
    getActivity().startActivity(intent);
  }

  /**
   * Image sharing and the finish, cancel and close callbacks below do nothing in this fragment.
   */
  @Override public final void shareImage(ImageMessage message, SourceEnty sourceEnty) {

  }

  /**
   * A share request closes the whole host activity, not just this fragment.
   */
  @Override public final void onShareRequested() {
    getActivity().finish();
  }

  @Override public final void onShareFinished() {

  }

  @Override public final void onShareCancelled() {
  }

  /**
   * The community tab stays as it is when its page follows a link or opens another screen.
   */
  @Override public final void onBackEvent() {
  }

  @Override public final void onClose() {
  }
}
