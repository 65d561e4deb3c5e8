/*
 * Drives a single WebView page. onRestore gives the view this presenter's PageLoadClient and
 * TitleChromeClient, which call back here on page start, finish, error and title. Each page start
 * updates currentUrl, starts a one-second LoadTimer if none is running, and passes the url,
 * WebView and retry count to a BannerUrlHandler; the handler's intercept flag decides how a later
 * load error is handled. Titles go into a UrlHistory keyed by currentUrl, which supplies titles
 * when going back and the address that decides whether the back button shows. onDestroy sets view
 * to null, so callbacks that check it stop touching the screen.
 */
package com.calrevan.webkit.community.controller.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.webkit.WebView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.webkit.base.BannerUrlHandler;
import com.calrevan.webkit.base.WebStartListener;
import com.calrevan.webkit.base.bean.WebStartEntity;
import com.calrevan.webkit.base.callback.ShareCallback;
import com.calrevan.webkit.community.client.PageLoadClient;
import com.calrevan.webkit.community.client.TitleChromeClient;
import com.calrevan.webkit.community.client.UrlHistory;
import com.calrevan.webkit.community.controller.WebPageView;

public final class WebPagePresenter implements WebPageView {

    private PageLoadClient pageLoadClient;

    private TitleChromeClient titleChromeClient;

    private UrlHistory history;

    private WebStartListener startListener;

    ShareCallback view;

    private String url;

    /**
     * Copied into the start entity on each page start. LoadTimer resets it to 0 once its second
     * runs out.
     */
    int retryCount;

    String currentUrl;

    /**
     * Non-null while a LoadTimer runs, so page starts within that second share one timer. The
     * timer clears this field itself when it finishes.
     */
    CountDownTimer timer;

    private boolean urlIntercepted = false;

    private boolean blocked = false;

    private WebStartEntity entity;

    public WebPagePresenter(Context context, final ShareCallback view) {
        this.view = view;
        this.pageLoadClient = new PageLoadClient(this);
        this.titleChromeClient = new TitleChromeClient(this);
        this.history = new UrlHistory();
        this.startListener = new BannerUrlHandler(context, view);
        this.entity = new WebStartEntity();
    }

    @Override
    public final void onRestore(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only a non-null saved state sets the url and installs the clients; otherwise url
            // stays unset and neither client is attached here.
            this.url = NetworkUtils.buildUrl(savedInstanceState.getString("WEB_URL_KEY"));

            if (view != null) {
                this.view.hideBackButton();
                this.view.setWebChromeClient(this.titleChromeClient);
                this.view.setWebViewClient(this.pageLoadClient);
            }
        }
    }

    @Override public final void onLoadStart() {
        this.view.showLoading();
        // Loads the address that onRestore built from the saved WEB_URL_KEY value.
        this.view.loadUrl(this.url);
    }

    @Override public final void onPageFinished() {
        if (this.view != null) {
            this.view.hideLoading();
        }
    }

    @Override
    public final void onGoBack(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            if (view != null) {
                // Taken after goBack. With history [a, b, c] this is b's title; with fewer than
                // two entries it is empty and the current title is kept.
                String title = this.history.previousTitle();
                if (!TextUtils.isEmpty(title)) {
                    this.view.setTitle(title);
                }
                // Removes the page being left from history. currentUrl itself changes only on the
                // next page start.
                this.history.remove(this.currentUrl);
                this.view.refreshBackButton();
            }
        }
    }

    @Override
    public final boolean isLoadBlocked() {
        return this.blocked;
    }

    @Override public final void onPageStarted(final WebView view, final String url) {
        if (this.view != null) {

            // Addresses with the banner_mission prefix still go to the handler below but never
            // become currentUrl, so history never keys a title by them.
            boolean loadAllowed = !url.startsWith("http://banner_mission");
            if (loadAllowed) {
                this.currentUrl = url;      // assign CurrentUrl
            }
            if (this.timer == null) {
                this.timer = new LoadTimer(this);
                timer.start();
            }

            if (this.view != null) {
                this.view.refreshBackButton();
            }

            // The same entity object is reused on every start. It is filled before onSuccess, and
            // isUrlIntercept is read back afterwards, so the handler's decision for this url is
            // what onReceivedError later sees.
            this.entity.url = url;
            this.entity.webView = view;
            this.entity.count = this.retryCount;
            this.startListener.onSuccess(this.entity);
            this.urlIntercepted = this.entity.isUrlIntercept;

            // A start that reports a retry count of exactly 1 lifts the block that a load error
            // set.
            if (this.entity.count == 1) {
                this.blocked = false;
            }
        }
    }

    @Override
    public final void onReceivedError(final WebView view) {
        // For intercepted urls, the page body is overwritten through a javascript: url with the
        // contents of message, and the retry prompt is not shown.
        if (this.urlIntercepted) {

            String message = "";
            String js = "javascript:document.body.innerHTML=\""+message+"\"";
            view.loadUrl(js);
        }
        else if (this.view != null) {

            // Stays true until a start reports a retry count of 1. isLoadBlocked exposes this
            // flag.
            this.blocked = true;
            this.view.setErrorRetryListener(new RetryClickListener(this));
        }
    }

    @Override
    public final void onTitleReceived(final String title) {
        if (this.view != null) {
            this.history.push(this.currentUrl, title);
            this.view.refreshBackButton();
            this.view.setTitle(title);
        }
    }

    @Override
    public final void onDestroy() {
        // Cleared first, so callbacks that check view skip their screen work after destruction.
        this.view = null;
        if (this.timer != null) {
            this.timer.cancel();
        }
        this.startListener.onFailed();
    }

    @Override
    public final void updateBackButton(WebView webView) {
        // The banner address is looked up under a key built from the user's stored city, and the
        // city comes from a store named per user id.
        String cityName = PrefsStore.getInstance().useStore("common"+ AppSettings.getInstance().getUserId()).getString("user_city");
        String bannerUrl = PrefsStore.getInstance().useStore("community").getString("WEB_URL_KEY"+cityName);

        boolean finished = false;
        // 没有banner时，就不可能有返回按钮
        if (!TextUtils.isEmpty(bannerUrl)) {

            String pageUrl = this.history.currentUrl();
            String host = bannerUrl;
            if (bannerUrl.contains("/") && !TextUtils.isEmpty(pageUrl)) {
                // When the banner has a slash, only the tail from the last slash is compared. A
                // banner of a/b/home gives /home; a current page not containing /home counts as
                // having left the banner.
                host = bannerUrl.substring(bannerUrl.lastIndexOf("/"));
            }

            boolean bannerBack = !TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(host) && !pageUrl.contains(host);

            finished = bannerBack;
        }

        if (webView != null && this.view != null) {
            // The button shows only when the WebView can go back and the current page has left the
            // banner; otherwise it is hidden.
            if (webView.canGoBack() && finished) {
                this.view.showBackButton();
            }
            else {
                this.view.hideBackButton();
            }
        }
    }
}
