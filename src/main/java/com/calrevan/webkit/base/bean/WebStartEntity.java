/*
 * A mutable record filled on each page start: url, retry count, WebView, and an intercept flag
 * that a handler sets.
 */
package com.calrevan.webkit.base.bean;

import android.webkit.WebView;

import java.io.Serializable;

public class WebStartEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String url;
    public int count;
    public boolean isUrlIntercept;
    public WebView webView;
}
