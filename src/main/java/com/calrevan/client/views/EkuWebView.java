/*
 * Builds a WebView on the application context, while its EkuWebViewClient receives the context the
 * caller passed in.
 */
package com.calrevan.client.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.calrevan.client.ui.manager.BaseDataManager;

public class EkuWebView extends WebView{

    private BaseDataManager uiManager = new BaseDataManager();

    public EkuWebView(Context context) {
        super(context.getApplicationContext());
        // The context passed in must be an Activity, or the cast throws ClassCastException. The
        // same holds in the other two constructors.
        setWebViewClient(new EkuWebViewClient(this, (Activity) context));
    }

    public EkuWebView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        setWebViewClient(new EkuWebViewClient(this, (Activity) context));
    }

    public EkuWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
        setWebViewClient(new EkuWebViewClient(this, (Activity) context));
    }
}
