/*
 * Builds a settings screen with rows for rating, feedback, help, update check, about, agreement
 * and app sharing, plus version and channel labels. onCreate registers an update-status broadcast
 * receiver, which onDestroy unregisters, then binds each row to onClick. onClick opens web pages,
 * a forum list, the app store, the update dialog or shareApp. shareApp prepares a cached share
 * image and configures OnekeyShare from the first share template of type 6. ShareSDK then calls
 * onShare for the chosen platform, which tags the links with a source code and reports that code
 * to the server.
 */
package com.calrevan.client.ui.me.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.ShareTextTemplate;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.net.UpdateManager;
import com.calrevan.client.notification.UpdateClickReceiver;
import com.calrevan.client.notification.UpdateNotification;
import com.calrevan.client.ui.forum.activity.WebViewActivity;
import com.calrevan.forum.ui.activity.PostListFragment;
import com.calrevan.client.utils.ShareTemplateLoader;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.calrevan.common.AppSettings;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MoreActivity extends SwipeBackActivity implements View.OnClickListener, ShareContentCustomizeCallback {
    /**
     * Static, so the path outlives a single instance. shareApp sets it to the cached JPEG path, or
     * to null when writing that file failed.
     */
    public static String sharePicPath;
    /**
     * Base link for shared content; onShare appends a "?cf=" source code to it.
     */
    private String homeUrl = "http://clinic.example";
    private RelativeLayout   rateLayout;
    private RelativeLayout   feedbackLayout;
    private RelativeLayout   helpLayout;
    private RelativeLayout   updateLayout;
    private RelativeLayout   aboutLayout;
    private RelativeLayout   agreementLayout;
    private RelativeLayout   shareLayout;
    RelativeLayout           channelLayout;
    private TextView         versionText;
    private TextView         channelText;
    private TextView         backText;
    private TextView         titleText;
    private RelativeLayout   backLayout;
    /**
     * Created and registered in onCreate and unregistered in onDestroy. The pairing must stay,
     * since unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private UpdateClickReceiver updateReceiver;
    /**
     * Set from the chosen template in shareApp, and read and extended in onShare for Sina Weibo.
     */
    private String shareText;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_more);
        setActionBarLayout(R.layout.include_actionbar);
        updateReceiver = new UpdateStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("eku_client_update_pause");
        filter.addAction("eku_client_update_resume");
        filter.addAction("eku_client_updated");
        registerReceiver(updateReceiver, filter);
        backText = (TextView) findViewById(R.id.actionbar_back_text);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        backLayout = (RelativeLayout) findViewById(R.id.actionbar_back_layout);
        backLayout.setOnClickListener(this);
        titleText.setText("更多");
        backText.setText("返回");
        rateLayout = (RelativeLayout) findViewById(R.id.me_more_rate_layout);
        rateLayout.setOnClickListener(this);
        feedbackLayout = (RelativeLayout) findViewById(R.id.me_more_feedback_layout);
        feedbackLayout.setOnClickListener(this);
        helpLayout = (RelativeLayout) findViewById(R.id.me_more_help_layout);
        helpLayout.setOnClickListener(this);
        updateLayout = (RelativeLayout) findViewById(R.id.me_more_upgrade_layout);
        updateLayout.setOnClickListener(this);
        aboutLayout = (RelativeLayout) findViewById(R.id.me_more_about_layout);
        aboutLayout.setOnClickListener(this);
        agreementLayout = (RelativeLayout) findViewById(R.id.me_more_agreement_layout);
        agreementLayout.setOnClickListener(this);
        shareLayout = (RelativeLayout) findViewById(R.id.me_more_share_layout);
        shareLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.me_more_upgrade_ver);
        try {
            // Looks up the package by a fixed name. If that lookup fails, the version text keeps
            // whatever the layout set.
            PackageInfo packageInfo = getPackageManager().getPackageInfo("com.calrevan.client", PackageManager.GET_CONFIGURATIONS);
            versionText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The channel label always shows a fixed string, and channelLayout is looked up but gets
        // no listener.
        channelLayout = (RelativeLayout) getView(R.id.me_setting_channel_layout);
        channelText = (TextView) getView(R.id.me_setting_channel);
        StringBuffer sb = new StringBuffer();
        sb.append( "release_channel_30");
        channelText.setText(sb.toString());
    }


    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_layout:
                finish();
                break;
            case R.id.me_more_about_layout:
                Intent intent1 = new Intent(MoreActivity.this, WebViewActivity.class);
                // The about, agreement and help rows all open WebViewActivity with a url and a
                // title extra. The urls come from the fields at the bottom of the class.
                intent1.putExtra("url", aboutUrl);
                intent1.putExtra("title", getResources().getString(R.string.me_more_about));
                startActivity(intent1);
                break;
            case R.id.me_more_agreement_layout:
                Intent intent2 = new Intent(MoreActivity.this, WebViewActivity.class);
                intent2.putExtra("url", agreementUrl);
                intent2.putExtra("title", getResources().getString(R.string.me_more_agreement));
                startActivity(intent2);
                break;
            case R.id.me_more_share_layout:
                shareApp();
                break;
            case R.id.me_more_help_layout:
                Intent helpintent = new Intent(MoreActivity.this, WebViewActivity.class);
                helpintent.putExtra("url", helpUrl);
                helpintent.putExtra("title", getResources().getString(R.string.me_more_help));
                startActivity(helpintent);
                break;
            case R.id.me_more_feedback_layout:
                // Starts PostListFragment as an activity, with the forum id read from the config
                // map under FORUM_LEAVE_WORD_ID. AppConfig2.init() is called before each config
                // read in this class.
                Intent intent = new Intent(this, PostListFragment.class);
                AppConfig2.init();
                intent.putExtra("fid", String.valueOf(AppConfig2.getConfigMap().get("FORUM_LEAVE_WORD_ID")));
                intent.putExtra("titleName", "意见留言");
                startActivity(intent);
                break;
            case R.id.me_more_rate_layout:
                try {
                    // When no app can handle the market URI, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=com.calrevan.client");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.me_more_upgrade_layout:
                // Each tap on the upgrade row increments clickCount. The ClickResetTimer is built
                // and started only while countDownTimer is still null, so only on the first tap.
                clickCount++;
                if(null==countDownTimer){
                    countDownTimer = new ClickResetTimer(this);
                    countDownTimer.start();
                }
                AppConfig2.init();
                // When a new version is reported and UpdateManager is already downloading, the
                // method returns after a toast. Otherwise a fresh UpdateNotification is made, and
                // a dialog offers update or cancel, with both listeners holding this activity.
                if(AppSettings.isNewVersion()){
                    Toast.makeText(this,R.string.update_hint,Toast.LENGTH_SHORT).show();
                    updateManager = UpdateManager.getInstance();
                    if ( updateManager.isDownloading() ) {
                        Toast.makeText(EkuApplication.context, "正在下载新版本", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateNotification = new UpdateNotification();
                    AlertDialog updateDialog = new AlertDialog.Builder(this).setTitle("版本升级").setMessage(AppConfig2.getUpdateMessage()).setPositiveButton("更新", new UpdateConfirmListener(this))
                            .setNegativeButton("取消", new UpdateCancelListener(this)).create();
                    updateDialog.show();
                }else{
                    Toast.makeText(this,R.string.str_setting_no_new_version,Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    /**
     * Counts upgrade-row taps for this instance; countDownTimer stays null until the first tap.
     */
    int clickCount;
    CountDownTimer countDownTimer;
    /**
     * 分享应用
     */
    private void shareApp() {
        OnekeyShare oks = new OnekeyShare();
        try {
            // The image goes into ShareSDK's cache directory as pic.jpg. It is written only when
            // the file does not exist yet, so later shares reuse it.
            sharePicPath = com.mob.tools.utils.R.getCachePath(this, null) + "/pic.jpg";
            File f = new File(sharePicPath);
            if (!f.exists()) {
                f.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_icon);
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    // A failed compress throws inside this try, so the finally block still closes
                    // the stream before the outer catch deletes the partial file.
                    if (!pic.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        throw new IOException("share image not written");
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (sharePicPath != null) {
                new File(sharePicPath).delete();
            }
            sharePicPath = null;
        }

        AppConfig2.init();
        // No share dialog appears when the share key is empty, the template list is null or empty,
        // or no template has type 6.
        if (!StringUtils.isEmpty(AppConfig2.getShareKey())) {
            List<ShareTextTemplate> list = ShareTemplateLoader.loadTemplates();
            if (list != null && list.size() != 0) {
                for (ShareTextTemplate template : list) {
                    // Only templates of type 6 are used. The first matching template configures
                    // the share and shows the dialog.
                    if (template.getType() == 6) {
                        oks.setTitle(template.getTitle());
                        oks.setTitleUrl(homeUrl);
                        shareText = template.getContent();
                        oks.setText(shareText);
                        // 没有模板图片时使用本地分享图
                        if (StringUtils.isEmpty(template.getImage())) {
                            oks.setImagePath(sharePicPath);
                        } else {
                            oks.setImageUrl(ImageUrlUtils.buildUrl(template.getImage(), 130));
                        }
                        oks.setUrl(homeUrl);
                        oks.setSite("示例健康");
                        oks.setSiteUrl("http://clinic.example");
                        oks.setSilent(true);
                        // Registers this activity as the customize callback, so onShare can adjust
                        // the parameters for each platform before sending.
                        oks.setShareContentCustomizeCallback(this);
                        oks.show(this);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each platform gets a source code in comeFrom: Sina Weibo 2, WeChat 3, WeChat Moments 4,
     * QZone and QQ 5, and any other 1. The title URL always ends with "?cf=" plus that code.
     */
    @Override public void onShare(Platform platform, ShareParams paramsToShare) {
        int comeFrom = 5;
        if (SinaWeibo.NAME.equals(platform.getName())) {
            // For Weibo the text is cut to 120 characters before homeUrl is appended, and "?cf=2"
            // follows. A 150-character text becomes its first 120 characters plus homeUrl plus
            // "?cf=2", while a 40-character text keeps all 40.
            if (shareText.length() > 120) {
                shareText = shareText.substring(0, 120) + homeUrl;
            } else {
                shareText += homeUrl;
            }
            comeFrom = 2;
            paramsToShare.setText(shareText + "?cf=2");
        } else if (QZone.NAME.equals(platform.getName())) {
            comeFrom = 5;
        } else if (Wechat.NAME.equals(platform.getName())) {
            comeFrom = 3;
            // The WeChat and Moments branches also put the code on the share url. Other platforms
            // keep the url set in shareApp.
            paramsToShare.setUrl(homeUrl + "?cf=3");
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            comeFrom = 4;
            paramsToShare.setUrl(homeUrl + "?cf=4");
        } else if (QQ.NAME.equals(platform.getName())) {
            comeFrom = 5;
        } else {
            comeFrom = 1;
        }
        paramsToShare.setTitleUrl(homeUrl + "?cf=" + comeFrom);

        // 上报分享来源
        RequestParams params = new RequestParams();
        // The report posts comeFrom, with type "1" and empty data, to /user/share2.json, and
        // ShareRecordCallback handles the reply.
        params.put("comeFrom", String.valueOf(comeFrom));
        params.put("type", "1");
        params.put("data", "");
        ApiClient.post("/user/share2.json", params, new ShareRecordCallback(this));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        this.unregisterReceiver(updateReceiver);
    }

    UpdateManager updateManager;
    UpdateNotification updateNotification;

    /**
     * Built from AppConfig.baseUrl: agreementUrl once at class load, so other code can read it
     * without an instance, and the two private urls per instance.
     */
    public static final String      agreementUrl    = AppConfig.baseUrl + "/agreement.htm";
    private final String      aboutUrl        = AppConfig.baseUrl + "/about.htm";
    private final String      helpUrl         = AppConfig.baseUrl + "/prediagnosis_help/view.htm?type=1";
}
