/*
 * Shows a web page inside the app, with cookies, zoom, JavaScript, DOM storage and app cache
 * turned on. The page address is built from the "url" extra, or from the "id" extra for the
 * WEBVIEW action. currentUrl holds that built address: it is saved when the activity is recreated,
 * restored on the next start and reloaded by reloadPage. A photo result comes back through
 * onActivityResult into uploadCallback, which must be set, together with photoPath, before request
 * 1 returns. As ShareSDK's listener, onShare tags each shared link with a per-channel cf code, and
 * onComplete reports that same code to the server.
 */
package com.calrevan.client.ui.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.js.ShareSDKUtils;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.R;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.coreflow.PrepareData;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.diagnose.activity.TalkActivity;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;

public class WebViewActivity extends SwipeBackActivity implements PlatformActionListener, ShareContentCustomizeCallback {
    private CookieManager cookieManager;
    private RelativeLayout hintLayout;
    private TextView hintText;
    private RelativeLayout backLayout = null;
    private TextView titleText = null;
    private TextView closeText = null;
    private WebViewClient webViewClient = null;
    /**
     * Base link for shares; each channel appends ?cf= and its code.
     */
    private String shareUrl = "http://app.example";
    WebView webView = null;
    ListviewStatusView statusView = null;
    /**
     * Pending upload callback from the page; onActivityResult answers it once and then clears it.
     */
    ValueCallback<Uri> uploadCallback = null;
    int loadCount = 0;
    String currentUrl = null;
    /**
     * Text used only for Sina Weibo shares; onShare rewrites it in place.
     */
    private String shareContent = null;
    LoadingDialog loadingDialog = null;
    boolean urlLoaded = false;
    CountDownTimer countDownTimer = null;
    /**
     * Path of the camera output file, read when the camera result carries no intent data.
     */
    String photoPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_web);
        setActionBarLayout(R.layout.titlebar_back_layout);
        Intent intent = getIntent();
        String extraUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        intent.getStringExtra("right");
        // For the WEBVIEW action the page address comes from the "id" extra, and the "url" extra
        // is not used.
        if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.WEBVIEW")) {
            url = getIntent().getStringExtra("id");
        } else {
            url = extraUrl;
        }
        // The built URL, not the raw extra, becomes currentUrl, so reloads and saved state use the
        // same address.
        String url2 = ApiClient.buildUrl(url);
        LogUtils.log("TAG", "======>" + url2);
        this.currentUrl = url2;
        // Kept in a field because the same instance is later passed to ShareSDKUtils.prepare.
        this.webViewClient = new ForumWebViewClient(this, (byte) 0);
        this.statusView = (ListviewStatusView) getView(R.id.eku_page_load_layout);
        this.closeText = (TextView) findViewById(R.id.tv_action_finish);
        this.closeText.setText("关闭");
        this.closeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.hintLayout = (RelativeLayout) findViewById(R.id.hintLayout);
        this.hintText = (TextView) findViewById(R.id.hint_textView);
        // 8 is View.GONE, so the hint bar starts hidden.
        this.hintLayout.setVisibility(8);
        this.titleText = (TextView) findViewById(R.id.titlebar_back_text);
        // A null or empty title extra falls back to a fixed default title.
        this.titleText.setText(TextUtils.isEmpty(title) ? "活动" : title);
        this.backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        this.backLayout.setOnClickListener(new BackClickListener(this));
        // Cookies are accepted and CookieSyncManager is created before the WebView loads, so the
        // sync call has an instance to work on.
        this.cookieManager = CookieManager.getInstance();
        this.cookieManager.setAcceptCookie(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        this.webView = (WebView) findViewById(R.id.webview);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setWebChromeClient(new ForumWebChromeClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setSaveEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // 8388608 bytes is 8 MiB (8 × 1024 × 1024) for the application cache, stored under the
        // app's cache directory.
        this.webView.getSettings().setAppCacheMaxSize(8388608L);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        this.webView.getSettings().setAppCachePath(appCachePath);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        // setSaveFromParentEnabled is applied only on API levels above 11.
        if (Build.VERSION.SDK_INT > 11) {
            this.webView.setSaveFromParentEnabled(true);
        }
        // Called after setWebViewClient, so ShareSDK gets the same client instance the WebView
        // uses.
        ShareSDKUtils.prepare(this.webView, this.webViewClient);
        // On a first start the built URL loads; after recreation, the URL saved by
        // onSaveInstanceState loads instead.
        if (savedInstanceState == null) {
            this.webView.loadUrl(url2);
        } else {
            String str = savedInstanceState.getString("url");
            this.webView.loadUrl(str);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves currentUrl under "url", which onCreate reads back with getString.
        outState.putSerializable("url", this.currentUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result;
        // Request code 1 is the photo result; any other code is ignored.
        if (requestCode == 1) {
            // With no pending callback there is nothing to deliver to, so only an error toast is
            // shown.
            if (this.uploadCallback == null) {
                ToastUtils.show("拍照失败，请重试！");
            } else {
                // -1 is RESULT_OK; a cancelled result passes null, so the page's pending upload is
                // still answered.
                if (data != null && resultCode == -1) {
                    result = data.getData();
                } else {
                    result = null;
                }
                // No intent data: fall back to the photo file written by the camera
                if (result == null && data == null && resultCode == -1) {
                    File parent = new File(this.photoPath);
                    if (parent.exists()) {
                        result = Uri.fromFile(parent);
                        // The broadcast asks the media scanner to index the new photo file.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", result));
                    }
                }
                this.uploadCallback.onReceiveValue(result);
                // Cleared so a later result cannot answer the same callback again.
                this.uploadCallback = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK. Back steps through the WebView history first and falls through to the
        // default handling only when there is no earlier page.
        if (keyCode == 4 && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // comeFrom is the share channel code appended as "?cf="
        int comeFrom = 1;
        // The channel codes are Sina Weibo 2, Wechat 3, Wechat Moments 4, QZone and QQ 5, and any
        // other platform 1. For example, a QQ share gets the title URL shareUrl?cf=5.
        if (!SinaWeibo.NAME.equals(platform.getName())) {
            if (QZone.NAME.equals(platform.getName())) {
                comeFrom = 5;
            } else if (Wechat.NAME.equals(platform.getName())) {
                comeFrom = 3;
                // The two Wechat channels also set the tagged link as the share URL, not only as
                // the title URL.
                paramsToShare.setUrl(String.valueOf(this.shareUrl) + "?cf=" + 3);
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                comeFrom = 4;
                paramsToShare.setUrl(String.valueOf(this.shareUrl) + "?cf=" + 4);
            } else if (!QQ.NAME.equals(platform.getName())) {
                comeFrom = 1;
            } else {
                comeFrom = 5;
            }
        } else {
            if (this.shareContent == null) {
                this.shareContent = "";
            }
            // Weibo text is capped. Content longer than 120 characters is cut to its first 120,
            // then shareUrl and ?cf=2 are appended, so 150 characters become 120 plus the link and
            // its tag.
            if (this.shareContent.length() > 120) {
                this.shareContent = String.valueOf(this.shareContent.substring(0, 120)) + this.shareUrl;
            } else {
                this.shareContent = String.valueOf(this.shareContent) + this.shareUrl;
            }
            paramsToShare.setText(String.valueOf(this.shareContent) + "?cf=" + 2);
            comeFrom = 2;
        }
        paramsToShare.setTitleUrl(String.valueOf(this.shareUrl) + "?cf=" + comeFrom);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Uses the same platform-to-code mapping as onShare, so the server gets the channel the
        // link was tagged with.
        int comeFrom = 1;
        if (!SinaWeibo.NAME.equals(platform.getName())) {
            if (QZone.NAME.equals(platform.getName())) {
                comeFrom = 5;
            } else if (Wechat.NAME.equals(platform.getName())) {
                comeFrom = 3;
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                comeFrom = 4;
            } else if (!QQ.NAME.equals(platform.getName())) {
                comeFrom = 1;
            } else {
                comeFrom = 5;
            }
        } else {
            comeFrom = 2;
        }
        // Reports the completed share with its channel code, type 1 and empty data;
        // ShareRequestCallback handles the reply.
        RequestParams params = new RequestParams();
        params.put("comeFrom", String.valueOf(comeFrom));
        params.put("type", "1");
        params.put("data", "");
        ApiClient.post("/user/share2.json", params, new ShareRequestCallback(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    /**
     * Resumes WebView timers, a process-wide switch, then reloads currentUrl, the address chosen
     * at start rather than the page now shown. Synchronized on the activity.
     */
    final synchronized void reloadPage() {
        this.webView.resumeTimers();
        this.webView.loadUrl(this.currentUrl);
    }

    public final void startOrderActivity(Activity activity, String orderType, Doctor doctor) {
        // Any open TalkActivity is finished through ActivityStack before a new order screen
        // starts.
        ActivityStack.finishActivitiesOf(TalkActivity.class);
        // orderType must be non-null. Only the empty-order and empty-appointment types start a
        // screen, but every path reloads the page afterwards.
        if (orderType.equals(OrderType.EmptyOrder.getOrderType())) {
            // The chosen order type is stored in the "order" preferences.
            new PreferenceStore(activity, "order").put("orderType", OrderType.EmptyOrder.getOrderType());
            activity.startActivity(new Intent(activity, TellPatientConditionActivity.class));
        } else if (orderType.equals(OrderType.EmptyAppointOrder.getOrderType())) {
            new PreferenceStore(activity, "order").put("orderType", OrderType.EmptyAppointOrder.getOrderType());
            Intent intent = new Intent(activity, TellPatientConditionActivity.class);
            String orderType2 = OrderType.EmptyAppointOrder.getOrderType();
            // For an appointment, doctor must be non-null; its id, name, avatar, gender,
            // department and appoint unit price are copied into the DiagnoseInfo.
            DiagnoseInfo diagnoseInfo2 = new DiagnoseInfo();
            diagnoseInfo2.setDid(doctor.getId());
            diagnoseInfo2.setDoctorName(doctor.getName());
            diagnoseInfo2.setDoctorAvatar(doctor.getAvatar());
            diagnoseInfo2.setDoctorGender(doctor.getGender());
            diagnoseInfo2.setTriageDepartment(doctor.getDepartment());
            diagnoseInfo2.setNeedPrice(doctor.getAppointUnitPrice());
            diagnoseInfo2.setExtInt1(2);
            PrepareData prepareData = new PrepareData();
            OrderBusiness instance = OrderBusiness.getInstance();
            instance.prepareData(prepareData);
            // The DiagnoseInfo is put under a key equal to the order type string itself.
            intent.putExtra(orderType2, diagnoseInfo2);
            activity.startActivity(intent);
        }
        reloadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // WebView timers are process-wide, so they are resumed here before this view is torn down.
        this.webView.resumeTimers();
        // Cancels ApiClient requests registered for this activity, so replies such as the share
        // report are not handled after destroy.
        ApiClient.cancel(this);
        // Child views are removed before destroy(); the WebView must not be used after this.
        this.webView.removeAllViews();
        this.webView.destroy();
    }
}
