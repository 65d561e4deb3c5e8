/*
 * Base activity for WebView screens. initWebView configures a WebView and creates the
 * BannerUrlHandler and a reusable WebStartEntity; handleUrl needs both, so it must come after.
 * handleUrl fills the entity with URL, WebView and count, passes it to the handler and reads back
 * whether the URL was intercepted; its first call also starts a WebviewCountDownTimer that
 * onDestroy cancels. Most view callbacks are empty, and showLoading only runs the onWebReady hook.
 */
package com.calrevan.webkit.third;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.webkit.base.BannerUrlHandler;
import com.calrevan.webkit.base.WebStartListener;
import com.calrevan.webkit.base.bean.SourceEnty;
import com.calrevan.webkit.base.bean.WebStartEntity;
import com.calrevan.webkit.base.callback.ShareCallback;
import com.calrevan.webkit.third.callback.WebViewCallbacks;
import com.calrevan.webkit.third.presenter.ImageMessagePresenter;
import com.calrevan.webkit.third.presenter.impl.ImageMessagePresenterImpl;

/**
 * @describe 简介： webview 的Activity基类
 */
public class BaseWebviewActivity extends SwipeBackActivity
    implements ShareCallback, WebViewCallbacks {
  public String currentUrl;// 当前URL
  /**
   * Copied from startEntity.isUrlIntercept after each handleUrl call.
   */
  public boolean urlIntercepted = false; // 控制H5拦截
  public WebStartListener webStartListener;
  public ImageMessagePresenter imagePresenter;
  private WebStartEntity startEntity;
  /**
   * Created and started on the first handleUrl call, then reused; null until then.
   */
  CountDownTimer countDownTimer;
  /**
   * Passed into startEntity on each handleUrl; no method of this class changes it.
   */
  int count;

  /**
   * The system calls this PersistableBundle variant only for activities set to persist across
   * reboots; onCreate(Bundle) is not overridden here.
   */
  @Override public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
  }

  protected void onWebReady() {
  }

  public final void initWebView(WebView webView) {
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
    settings.setAppCacheMaxSize(1024 * 1024 * 8);
    String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
    settings.setAppCachePath(appCachePath);
    settings.setAllowFileAccess(true);
    settings.setAppCacheEnabled(true);
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
      webView.setSaveFromParentEnabled(true);
    }
    // The handler receives this activity for both constructor arguments; startEntity is created
    // once and refilled by every handleUrl.
    webStartListener = new BannerUrlHandler(this, this);
    startEntity = new WebStartEntity();
  }

  public final void handleUrl(WebView webView, String url) {
    // banner_mission 地址不记录为当前URL
    boolean isClickUrl = !url.startsWith("http://banner_mission");
    if (isClickUrl) {
      currentUrl = url;
    }
    if (countDownTimer == null) {
      countDownTimer = new WebviewCountDownTimer(this);
      countDownTimer.start();
    }
    startEntity.url = url;
    startEntity.webView = webView;
    startEntity.count = count;
    webStartListener.onSuccess(startEntity);
    // Read after onSuccess so any value the handler set on the entity is picked up.
    urlIntercepted = startEntity.isUrlIntercept;
  }

  /**
   * Copies the doctor's id, name, avatar and department into a new DiagnoseInfo; other fields keep
   * their defaults.
   */
  public static DiagnoseInfo buildDiagnoseInfo(Doctor item) {
    DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
    diagnoseInfo.setDid(item.getId());
    diagnoseInfo.setDoctorName(item.getName());
    diagnoseInfo.setDoctorAvatar(item.getAvatar());
    diagnoseInfo.setTriageDepartment(item.getDepartment());
    return diagnoseInfo;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The timer exists only if handleUrl ran; the handler is told onFailed on every destroy,
    // whatever the load outcome.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    webStartListener.onFailed();
  }

  @Override public final void onBackEvent() {
    onShareFinished();
  }

  @Override public final void onClose() {
    closeActivity();
  }

  @Override public final void startShare(Intent intent) {
    startActivity(intent);
  }

  @Override public final void onShareRequested() {
    finish();
  }

  /**
   * Builds a new presenter on each call and keeps it in imagePresenter.
   */
  @Override public final void shareImage(ImageMessage message, SourceEnty enty) {
    imagePresenter = new ImageMessagePresenterImpl(this, this);
    imagePresenter.shareImage(message, enty);
  }

  @Override public final void onShareCancelled() {
    closeActivity();
  }

  /**
   * Nothing to do before the face-to-face check; the page is closed when the check is done.
   */
  @Override public final void onShareFinished() {
  }

  @Override public final void showLoading() {
    onWebReady();
  }

  /**
   * This and the following view callbacks are empty, so back-button, loading, title, client and
   * error requests through WebViewCallbacks do nothing here.
   */
  @Override public final void hideBackButton() {

  }

  @Override public final void showBackButton() {

  }

  @Override public final void loadUrl(String url) {

  }

  @Override public final void stopWebView() {

  }

  @Override public final void setErrorRetryListener(View.OnClickListener listener) {

  }

  @Override public final void hideLoading() {

  }

  @Override public final void setWebViewClient(WebViewClient client) {

  }

  @Override public final void setWebChromeClient(WebChromeClient client) {

  }

  @Override public final void setTitle(String title) {

  }

  @Override public final void refreshBackButton() {

  }
}
