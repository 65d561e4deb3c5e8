/*
 * Shows a web page in an in-app WebView under a home health check title, loading the URL passed in
 * the "url_key" extra on creation and again on each new intent. Creation also sets the user's
 * GO_REPORT_UNREAD preference to false. startOrder finishes any open TalkActivity, records the
 * chosen order type and opens the condition screen, then reloadPage resumes WebView timers and
 * loads pendingUrl. stopWebView is its counterpart, stopping the load and pausing those timers.
 * Back presses walk the page history before leaving, and destruction resumes timers before
 * destroying the view.
 */
package com.calrevan.client.ui.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.prediagnosis.model.OrderBusiness;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.prediagnosis.home.bean.SickInfoHolder;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.TellPatientConditionActivity;
import com.calrevan.client.utils.CacheUtils;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.utils.StringUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;

public class GoHealthyActivity extends EkuActivity {
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.lv_status_view)
    ListviewStatusView lv_status_view;
    @Bind(R.id.common_title_name)
    TextView commonText;
    @Bind(R.id.left_text)
    TextView leftText;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private String url;
    LoadingDialog statusView;
    boolean loadFinished = false;
    /**
     * The URL that reloadPage loads after startOrder has launched its screen.
     */
    String pendingUrl;
    CountDownTimer timer;
    int errorCount;

    /**
     * pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the process,
     * not just this one, so resumeTimers has to follow, as it does in reloadPage and onDestroy.
     */
    static void stopWebView(WebView view) {
        view.stopLoading();
        view.pauseTimers();
    }

    static boolean isNotBannerMissionUrl(String url) {
        return !url.startsWith("http://banner_mission");
    }

    /**
     * Returns the value it stores so a caller can do the reset inline within an expression;
     * markLoadFinished does the same with true.
     */
    static int resetErrorCount(GoHealthyActivity activity) {
        activity.errorCount = 0;
        return 0;
    }

    static boolean markLoadFinished(GoHealthyActivity activity) {
        activity.loadFinished = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goh_ealthy2_xml);
        setActionBarLayout(R.layout.common_title_layout_bar_base);
        ButterKnife.bind(this);

        commonText.setText("上门体检");
        leftText.setText("关闭");
        leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // KITKAT is API 19; older versions start with automatic image loading turned off.
        int sdkVersion = Build.VERSION.SDK_INT;// 取得SDK版本
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }


        // The returned instance is discarded. The user id then names a per-user preference file,
        // so user 42 gets "eku_sp42".
        AppConfig2.getInstance();
        PreferenceStore preferences = new PreferenceStore(this, "eku_sp" + AppConfig2.getUserId());
        preferences.putBoolean("GO_REPORT_UNREAD",false);

        if (webView != null) {
            webViewClient = new GoHealthyWebViewClient(this);
            webChromeClient = new GoHealthyWebChromeClient(this);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setSaveEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB), stored under the app's cache directory.
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            // HONEYCOMB is API 11, so this runs from API 12 up.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                webView.setSaveFromParentEnabled(true);
            }
        }

        loadIntentUrl();
    }

    /**
     * Reads url_key from the current intent. A null intent, a missing extra or an empty string
     * loads nothing and leaves the current page as it is.
     */
    private void loadIntentUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            this.url = intent.getStringExtra("url_key");

            if (!StringUtils.isEmpty(this.url)) {
                LogUtils.debug("TAG", "----URL>" + this.url);
                webView.loadUrl(this.url);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent in loadIntentUrl returns this new intent,
        // not the one that created the activity.
        setIntent(intent);
        loadIntentUrl();
    }

    @OnClick(R.id.left_layout)
    void onCloseBtnClick() {
        finish();
    }

    /**
     * orderType must be non-null or equals throws, and doctor is read only in the appointment
     * branch. Any other order type launches nothing but still reloads the page.
     */
    public final void startOrder(Activity context, String orderType, Doctor doctor) {
        // 关闭已打开的 TalkActivity
        ActivityStack.finishByClass(TalkActivity.class);
        if (orderType.equals(OrderType.EmptyOrder.getOrderType())) {
            new PreferenceStore(context, "order").putString("orderType", OrderType.EmptyOrder.getOrderType());
            Intent i = new Intent(context, TellPatientConditionActivity.class);
            context.startActivity(i);
        } else if (orderType.equals(OrderType.EmptyAppointOrder.getOrderType())) {
            new PreferenceStore(context, "order").putString("orderType", OrderType.EmptyAppointOrder.getOrderType());
            Intent i = new Intent(context, TellPatientConditionActivity.class);
            // The DiagnoseInfo extra is keyed by the order-type string itself, so the receiving
            // screen must look it up with the same value.
            String key = OrderType.EmptyAppointOrder.getOrderType();
            SickInfoHolder data = new SickInfoHolder();
            DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
            diagnoseInfo.setDid(doctor.getId());
            diagnoseInfo.setDoctorName(doctor.getName());
            diagnoseInfo.setDoctorAvatar(doctor.getAvatar());
            diagnoseInfo.setDoctorGender(doctor.getGender());
            diagnoseInfo.setTriageDepartment(doctor.getDepartment());
            diagnoseInfo.setNeedPrice(doctor.getAppointUnitPrice());
            diagnoseInfo.setExtInt1(2);
            // prepareData is given a new, empty SickInfoHolder.
            OrderBusiness.getInstance().prepareData(data);
            i.putExtra(key, diagnoseInfo);
            context.startActivity(i);
        }
        reloadPage();
    }

    /**
     * Synchronized on the activity, so concurrent callers reload one after another.
     */
    final synchronized void reloadPage() {
        webView.resumeTimers();
        webView.loadUrl(pendingUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the WebView's history first; only when no history is left does
        // default handling run, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are process-wide, so they are resumed before destroy in case stopWebView paused
        // them; otherwise other WebViews would stay frozen.
        webView.resumeTimers();
        webView.removeAllViews();
        webView.destroy();
        CacheUtils.clear();
    }
}
