/*
 * Callbacks a web page controller receives from its screen and WebView clients: restore and load
 * start, page and title events, back navigation, back button refresh and teardown.
 */
package com.calrevan.webkit.community.controller;

import android.os.Bundle;
import android.webkit.WebView;

public interface WebPageView {

    void onRestore(Bundle savedInstanceState);

    void onLoadStart();

    void onPageFinished();

    void onPageStarted(WebView view, String url);

    void onReceivedError(WebView view);

    void onTitleReceived(String title);

    boolean isLoadBlocked();

    void onGoBack(WebView view);

    void updateBackButton(WebView view);

    void onDestroy();
}
