/*
 * Shows a web page inside a swipe-back screen and lets the user share it through ShareSDK's
 * one-key share dialog. onCreate picks the page address from the launching intent, appends device,
 * version, token, channel, SDK and user parameters through constructUrl, then sets up the title
 * bar, cookies and the WebView before loading it. showShare fills the dialog from a stored share
 * template, and onShare then adjusts text and links per platform. onComplete reports each finished
 * share to the server. The shared fields shareText and shareTitleUrl carry the share content from
 * showShare into onShare.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.js.ShareSDKUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.ShareTextTemplate;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.ShareTemplateUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class WebViewActivity extends SwipeBackActivity implements PlatformActionListener, ShareContentCustomizeCallback {

    private RelativeLayout leftLayout;
    private TextView leftText;
    private TextView commonText;
    private TextView rightText;
    private RelativeLayout rightLayout;
    private ProgressBar pro;
    private WebViewClient mWebViewClient;
    private WebView webView;
    /**
     * Used as the title link, the shared link and the base of every "?cf=" tracking link built in
     * onShare.
     */
    private String shareTitleUrl = "http://share-site.example";
    /**
     * Set from the template content in showShare and read and rewritten by onShare, so showShare
     * must run before onShare.
     */
    private String shareText;
    CookieManager cookieManager;
    /**
     * Request code that onActivityResult matches to recognise a file chooser result.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    ValueCallback<Uri> mUploadMessage;
    /**
     * Static, so one cached image path is shared by every instance; it is null when the image
     * could not be written.
     */
    public static String TEST_IMAGE;
    private final static String FILE_NAME = "/pic.jpg";

    private String constructUrl(String url) {
        String result = "";
        boolean haveParams = false;
        for (char c : url.toCharArray()) {
            if (c == '?') {
                haveParams = true;
                break;
            }
        }

        if (haveParams) {
            //url中已经有参数了
            result = url + "&udid=" + AppConfig.udid + "&v=" + String.valueOf(AppConfig2.getInstance().getVersionCode()) + "&t=10&k=" + AppConfig2.getInstance().getToken() + "&_c=" + ApiClient.getChannel() + "&sdk=" + Build.VERSION.SDK_INT + "&uid=" + AppConfig2.getInstance().getUid();
        } else {
            //url中没有参数
            result = url + "?udid=" + AppConfig.udid + "&v=" + String.valueOf(AppConfig2.getInstance().getVersionCode()) + "&t=10&k=" + AppConfig2.getInstance().getToken() + "&_c=" + ApiClient.getChannel() + "&sdk=" + Build.VERSION.SDK_INT + "&uid=" + AppConfig2.getInstance().getUid();
        }
        return result;
    }

    /**
     * Writes the launcher icon as a quality-100 JPEG into ShareSDK's cache folder, but only when
     * the file is missing, so later calls reuse it. Any failure sets TEST_IMAGE to null, and
     * showShare then passes that null as the image path.
     */
    private void initImagePath() {
        try {
            TEST_IMAGE = cn.sharesdk.framework.utils.R.getCachePath(this, null) + FILE_NAME;
            File file = new File(TEST_IMAGE);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            TEST_IMAGE = null;
        }
    }

    /**
     * Posts the platform code (comeFrom), the event type and the extra data as strings to the
     * share endpoint; ShareOrderCallback handles the response.
     */
    private void shareOrderCallback(int comefrom,int type,String data){
        RequestParams requestParams = new RequestParams();
        requestParams.put("comeFrom", String.valueOf(comefrom));
        requestParams.put("type", String.valueOf(type));
        requestParams.put("data", data);
        ApiClient.post("/user/share2.json", requestParams, new ShareOrderCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setActionBarLayout(R.layout.actionbar_common);
        Intent it = getIntent();
        String url = it.getStringExtra("url");
        String title = it.getStringExtra("title");
        String right = it.getStringExtra("right");
        String dataUrl = null;
        // When the intent carries the WEBVIEW action, the address comes from the NOTIFICATION_DATA
        // extra; in every other case it comes from the "url" extra.
        if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.WEBVIEW")) {
            dataUrl = getIntent().getStringExtra("NOTIFICATION_DATA");
        } else {
            dataUrl = url;
        }
        dataUrl = constructUrl(dataUrl);
        mWebViewClient = new WebViewClientImpl(this);
        leftText = (TextView) findViewById(R.id.left);
        leftText.setText("返回");

        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.right);
        // The share button is shown and clickable only when the "right" extra is non-empty;
        // otherwise it is hidden with GONE, so it takes no space.
        if(!StringUtils.isEmpty(right)){
            rightText.setText("分享");
            rightLayout.setOnClickListener(new ShareClickListener(this));
            rightText.setVisibility(View.VISIBLE);
        }else {
            rightText.setVisibility(View.GONE);
        }
        commonText = (TextView) findViewById(R.id.common_text);
        commonText.setText(title);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(new BackClickListener6(this));
        leftLayout.setOnClickListener(new CloseClickListener(this));
        // Cookies are enabled and synced before the page is loaded, so the first request can send
        // and store cookies.
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setSaveEnabled(true);
        // setSaveFromParentEnabled is called only on SDK levels above HONEYCOMB.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webView.setSaveFromParentEnabled(true);
        }
        // ShareSDKUtils gets the same client instance that was set on the view, and this happens
        // before loadUrl.
        ShareSDKUtils.prepare(webView, mWebViewClient);
        webView.loadUrl(dataUrl);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key press closes the page instead of going back through the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For an activity started by the WEBVIEW action, LogoActivity is started before
            // finishing, so closing the page opens that screen.
            if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.WEBVIEW")) {
                Intent i = new Intent(this,
                        LogoActivity.class);
                startActivity(i);
            }
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns without showing anything when no template data is stored or the parsed list is null
     * or empty. The icon file is prepared first so TEST_IMAGE is ready for templates without an
     * image.
     */
    final void showShare(boolean silent, String platform) {
        OnekeyShare oks = new OnekeyShare();
        initImagePath();
        if(StringUtils.isEmpty(AppConfig2.getInstance().getShareTemplateData())){
            return;
        }

        List<ShareTextTemplate> list = ShareTemplateUtils.getShareTemplates();

        if(list == null || list.size() == 0){
            return;
        }

        // Each template of type 6 configures the same OnekeyShare object and calls show. A
        // matching template overwrites the settings left by an earlier one.
        for (ShareTextTemplate template:list){
            if(template.getType() == 6){

                oks.setNotification(R.drawable.ic_launcher,
                        getString(R.string.app_name));
                oks.setTitle(template.getTitle());
                oks.setTitleUrl(shareTitleUrl);
                shareText = template.getContent();
                oks.setText(shareText);
                // When the template has no image, the cached icon file is used. Otherwise the
                // image URL is built at size 130.
                if (StringUtils.isEmpty(template.getImage())) {
                    oks.setImagePath(TEST_IMAGE);
                } else {
                    oks.setImageUrl(ImageUrlBuilder.buildUrl(template.getImage(),130));
                }
                oks.setUrl(shareTitleUrl);
                oks.setSite("医友网");
                oks.setSiteUrl("http://share-site.example");
                oks.setSilent(silent);
                oks.setShareContentCustomizeCallback(this);
                oks.setCallback(this);
                // A null platform leaves the choice to the user in the dialog; a name sends the
                // share straight to that platform.
                if (platform != null) {
                    oks.setPlatform(platform);
                }
                oks.show(this);
            }
        }
    }

    /**
     * Sets a platform code that is appended as "?cf=" to the links: SinaWeibo 2, Wechat 3,
     * WechatMoments 4, TencentWeibo 6, QZone and QQ keep 5, and any other platform 1.
     */
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        int shareType = 5;
        if (SinaWeibo.NAME.equals(platform.getName())) {
            // Text over 120 characters is cut to its first 120 and the link is appended. A
            // 150-character text becomes 120 characters plus shareTitleUrl, and the text is then
            // set with "?cf=2" at the end.
            if (shareText.length() > 120) {
                shareText = shareText.substring(0, 120) + shareTitleUrl;
            }
            else{
                shareText = shareText + shareTitleUrl;
            }
            shareType = 2;
            paramsToShare.setText(shareText + "?cf=" + shareType);
        } else if (QZone.NAME.equals(platform.getName())) {
        } else if (TencentWeibo.NAME.equals(platform.getName())) {
            if (shareText.length() > 120) {
                shareText = shareText.substring(0, 120) + shareTitleUrl;
            }
            else{
                shareText = shareText + shareTitleUrl;
            }
            shareType = 6;
            paramsToShare.setText(shareText + "?cf=" + shareType);
        } else if (Wechat.NAME.equals(platform.getName())) {
            shareType = 3;
            paramsToShare.setUrl(shareTitleUrl + "?cf=" + shareType);
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            shareType = 4;
            paramsToShare.setUrl(shareTitleUrl + "?cf=" + shareType);
        } else if (QQ.NAME.equals(platform.getName())) {
        } else {
            shareType = 1;
        }
        // Every platform, including QZone, QQ and the default case, gets the title link with its
        // code.
        paramsToShare.setTitleUrl(shareTitleUrl + "?cf=" + shareType);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String,Object> stringObjectHashMap) {
        Log.i("TAG", "onComplete");
        int shareType = 5;
        if (SinaWeibo.NAME.equals(platform.getName())) {
            shareType = 2;
        } else if (QZone.NAME.equals(platform.getName())) {
        } else if (TencentWeibo.NAME.equals(platform.getName())) {
            shareType = 6;
        } else if (Wechat.NAME.equals(platform.getName())) {
            shareType = 3;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            shareType = 4;
        } else if (QQ.NAME.equals(platform.getName())) {
        } else {
            shareType = 1;
        }
        shareOrderCallback(shareType, 1, "");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.i("TAG", "onError");
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    /**
     * Hands the chosen file's Uri to the waiting callback, or null when the result is not OK or
     * has no data. The callback is then cleared so it receives exactly one value. A missing
     * callback returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
    }

}
