/*
 * Displays one forum thread and its replies, loaded by loadThread from the server into the replies
 * list that PostReplyAdapter renders, and lets the user reply, mark it as a favorite, refresh it
 * and share it. The post comes from a notification action that carries its id as a string extra,
 * or from the "post" or "postId" extras, and an attached Message is reported as read. Server
 * responses and list events go to separate handler and listener objects that are each given this
 * activity, and package-visible fields such as replies, lastPosition, order, refreshing and
 * forceReload are the state they share. Sharing is two steps: showShareDialog configures the
 * dialog from a template, then onShare adjusts the text and URL for each target platform and
 * reports the share. A successful reply sets resultOk, which is passed back as RESULT_OK when the
 * screen closes.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.R;
import com.calrevan.client.adapter.PostReplyAdapter;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.Message;
import com.calrevan.client.entity.Post;
import com.calrevan.client.entity.ShareTextTemplate;
import com.calrevan.client.entity.reply;
import com.calrevan.client.net.CustomerServiceRequester;
import com.calrevan.client.net.ResponseListener;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.ShareTemplateUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 问题详情页面
 *
 */
public class PostDetailActivity extends EkuActivity implements View.OnClickListener, ShareContentCustomizeCallback {

    private TextView backText;
    private TextView replyText;
    TextView titleText;
    private RelativeLayout backLayout;
    private RelativeLayout replyLayout;
    private TextView shareButton;
    CheckBox favCheckBox;
    private TextView refreshText;

    ImageView emptyImage;

    RelativeLayout emptyLayout;

    Post post;
    PostReplyAdapter replyAdapter;
    List<reply> replies;

    /**
     * Sent as the lastPosition query parameter only when greater than zero, so the first load from
     * onCreate, which uses the field's initial 0, omits it.
     */
    int lastPosition;
    PullToRefreshListView listView;
    /**
     * The refresh button sets this and forceReload to true together, right after clearing replies
     * and before reloading from position 0.
     */
    boolean refreshing = false;
    boolean forceReload = false;
    boolean pending = false;
    private String shareUrl;
    private String shareContent;

    /**
     * Static, so it is shared by every instance: onCreate points it at a cached JPEG of the
     * launcher icon, or sets it to null if writing that file throws, and it is the share image
     * when a template has no image of its own.
     */
    public static String sharePicPath;
    private boolean loadedOnce = false;
    boolean ready = false;

    Animation animation;

    /**
     * Sent unchanged as the order parameter of every thread load.
     */
    String order = "desc";
    boolean firstLoad = true;


    Timer timer = new Timer();

    PostDetailDialog dialog;
    private CustomerServiceRequester netClient;
    /**
     * Becomes true only when the reply screen returns RESULT_OK, and decides whether closing this
     * screen reports RESULT_OK.
     */
    private boolean resultOk = false;

    /**
     * Each of these handler and listener objects receives this activity, so it can act on the
     * screen's fields when it runs.
     */
    Handler loadHandler = new ThreadLoadHandler(this);

    Handler adapterHandler = new ReplyAdapterHandler(this);

    private ResponseListener netListener = new PostDetailResponseListener(this);

    /**
     * 分享数据
     */
    private void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        // Sharing needs a non-empty session id; without one, and likewise without any templates,
        // the method returns and no dialog appears.
        if (!StringUtils.isEmpty(AppConfig2.getInstance().getSessionId())) {
            List<ShareTextTemplate> templates = ShareTemplateUtils.getTemplates();
            if (templates == null || templates.size() == 0) {
                return;
            }
            // The loop stops at the first template of type 5, which configures and shows the dialog.
            for (ShareTextTemplate template : templates) {
                //关于我的问题分享
                if (template.getType() == 5) {
                    // shareUrl stays a field because onShare later appends the "&cf=" source code
                    // to it.
                    shareUrl = AppConfig.baseUrl + "/forum/share_my_thread.htm?tid=" + post.getId();
                    oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
                    // Every "%s" in the template is replaced, and a null subject counts as an
                    // empty string; for example, template "Q: %s" with subject "Hi" gives the
                    // title "Q: Hi".
                    oks.setTitle(template.getTitle().replace("%s", post.getSubject() == null ? "" : post.getSubject())); //提问的问题
                    oks.setTitleUrl(shareUrl);
                    shareContent = template.getContent().replace("%s", post.getMessage() == null ? "" : post.getMessage()); //提问内容
                    oks.setText(shareContent);
                    oks.setUrl(shareUrl);

                    // With no template image the local cached picture is used, which may be null
                    // if onCreate failed to write it; otherwise the template image goes through
                    // ImageUrlBuilder with the size argument 130.
                    if (StringUtils.isEmpty(template.getImage())) {
                        oks.setImagePath(sharePicPath);
                    } else {
                        String imgurl = ImageUrlBuilder.build(template.getImage(), 130);
                        oks.setImageUrl(imgurl);
                    }
                    oks.setSite("示例站点");
                    oks.setSiteUrl("http://site.example");

                    oks.setSilent(true);

                    // Registering this activity as the callback makes the share library call
                    // onShare for the chosen platform before sending, which is where the
                    // per-platform text and URL are set.
                    oks.setShareContentCustomizeCallback(this);

                    oks.show(this);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postdetail);//加载界面布局
        // For the notification action the id comes from the string extra NOTIFICATION_DATA;
        // Long.parseLong throws NumberFormatException if that extra is missing or not numeric.
        if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.POST")) {
            post = new Post();
            post.setId(Long.parseLong(getIntent().getStringExtra("NOTIFICATION_DATA")));
        } else {

            long postId = getIntent().getLongExtra("postId", 0);

            Message msg = (Message) getIntent().getSerializableExtra("Message");

            // When a Message is attached, the server is asked to mark it read by its id, without
            // waiting for the result before the page loads.
            if (msg != null) {
                ApiClient.get("/message/read.json", new RequestParams("id", String.valueOf(msg.getId())),
                        new ReadMessageResponseHandler(this));
            }

            // A serialized post, if present, replaces the id-only one, so postId is used only when
            // there is no "post" extra.
            post = (Post) getIntent().getSerializableExtra("post");

            if (post == null) {
                post = new Post();
                post.setId(postId);
            }
        }
        backText = (TextView) findViewById(R.id.leftTopBtnText);

        backText.setText("返回");
        backText.setVisibility(View.VISIBLE);
        replyText = (TextView) findViewById(R.id.rightTopBtnText);
        replyText.setText("回贴");
        backLayout = (RelativeLayout) findViewById(R.id.leftTopBtn);
        replyLayout = (RelativeLayout) findViewById(R.id.rightTopBtn);
        emptyImage = (ImageView) findViewById(R.id.emptyImage);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyAlert);


        backLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.topbarTitle);
        // A post built from an id alone has no subject yet, so the title is filled in only when
        // one is known.
        if (!StringUtils.isEmpty(post.getSubject())) {
            titleText.setText(post.getSubject());
        }

        listView = (PullToRefreshListView) findViewById(R.id.listview);


        listView.setOnItemClickListener(new ReplyItemClickListener(this));

        listView.setOnRefreshListener(new PostRefreshListener(this));

        listView.setOnMyScrollListener(new PostScrollListener(this));

        // 分享
        shareButton = (TextView) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        favCheckBox = (CheckBox) findViewById(R.id.favButton);
        favCheckBox.setOnCheckedChangeListener(new FavoriteCheckedChangeListener(this));

        refreshText = (TextView) findViewById(R.id.refreshButton);
        refreshText.setOnClickListener(this);

        netClient = new CustomerServiceRequester();
        netClient.register(this, netListener);

        replies = new ArrayList<>();

        // The adapter is given this same replies list, so clearing or filling replies changes what
        // the list shows once the adapter is notified.
        replyAdapter = new PostReplyAdapter(this, replies, post, adapterHandler);


        listView.setAdapter(replyAdapter);

        // 加载页面内容
        loadThread(post.getId(), lastPosition, order, 1);

        // The icon is written only when the cache file is missing, so later launches reuse it; any
        // Throwable on the way clears sharePicPath so sharing falls back to no local image.
        try {
            sharePicPath = cn.sharesdk.framework.utils.R.getCachePath(this, null) + "/pic.jpg";
            File file = new File(sharePicPath);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sharePicPath = null;
        }
    }

    final void loadThread(long id, int lastPosition, String order, int click) {

        // Builds the thread query: for example, loadThread(42, 0, "desc", 1) sends details=1,
        // tid=42, order=desc and click=1 but no lastPosition.
        RequestParams query = new RequestParams();
        query.put("details", "1");
        query.put("tid", String.valueOf(id));
        if (lastPosition > 0) {

            query.put("lastPosition", String.valueOf(lastPosition));
        }
        query.put("order", order);
        if (click == 1) {
            query.put("click", String.valueOf(click));
        }

        ApiClient.get("/forum/view_thread.json", query, new ViewThreadResponseHandler(this));
    }

    /**
     * 收藏帖子
     */
    void favoriteThread(long id) {
        // The id is sent as the tid string, and the outcome is left to FavThreadResponseHandler.
        RequestParams query = new RequestParams();
        query.put("tid", String.valueOf(id));
        ApiClient.get("/forum/fav_thread.json", query, new FavThreadResponseHandler(this));
    }

    /**
     * 取消收藏帖子
     */
    void cancelFavoriteThread(Long id) {
        // Mirrors favoriteThread against the cancel endpoint; the boxed Long is unboxed by
        // String.valueOf, so a null id would be sent as "null".
        RequestParams query = new RequestParams();
        query.put("tid", String.valueOf(id));
        ApiClient.get("/forum/cancel_fav_thread.json", query, new CancelFavThreadResponseHandler(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Request code 0 is the one onActivityResult checks to learn that a reply was posted.
            case R.id.rightTopBtn: {//右上角回帖
                Intent intent = new Intent(PostDetailActivity.this, ReplyActivtiy.class);
                intent.putExtra("postId", post.getId());
                intent.putExtra("replyPosition", 0);
                intent.putExtra("replyName", post.getName());
                startActivityForResult(intent, 0);
            }
            break;
            case R.id.leftTopBtn:
                // When the screen was opened by the notification action, LogoActivity is started
                // before finishing, as the back key does.
                if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.POST")) {
                    startActivity(new Intent(this, LogoActivity.class));
                }
                if (resultOk) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.shareButton:
                showShareDialog();
                break;
            case R.id.refreshButton: {
                // Clears the shown replies first, then reloads from position 0 with the refresh
                // flags set.
                replies.clear();
                refreshing = true;
                forceReload = true;
                loadThread(post.getId(), 0, order, 1);
            }
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the reply screen started with code 0 triggers a list refresh and
        // marks the result to pass back.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            resultOk = true;
            listView.refresh();
        }
    }

    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        // The source code keeps 5 for QZone and QQ, and any platform not named in the chain falls
        // to 1.
        int comeFrom = 5;
        if (SinaWeibo.NAME.equals(platform.getName())) {
            comeFrom = 2;
            // For example, 150 characters of content are cut to the first 120, then shareUrl is
            // added, then "&cf=2" in the text sent; content of 120 characters or fewer is kept
            // whole.
            if (shareContent.length() > 120) {
                shareContent = shareContent.substring(0, 120);
                shareContent += shareUrl;
            } else {
                shareContent += shareUrl;
            }

            paramsToShare.setText(shareContent + "&cf=" + comeFrom);
        } else if (QZone.NAME.equals(platform.getName())) {
            // QQ空间保留默认来源
        } else if (TencentWeibo.NAME.equals(platform.getName())) {
            // Same truncation to 120 characters as the SinaWeibo branch, but with source code 6.
            comeFrom = 6;
            if (shareContent.length() > 120) {
                shareContent = shareContent.substring(0, 120);
                shareContent += shareUrl;
            } else {
                shareContent += shareUrl;
            }
            paramsToShare.setText(shareContent + "&cf=" + comeFrom);
        } else if (Wechat.NAME.equals(platform.getName())) {
            comeFrom = 3;
            // For the two Wechat targets the source code goes on the link URL instead of the text.
            String url = shareUrl + "&cf=" + comeFrom;
            paramsToShare.setUrl(url);
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            comeFrom = 4;
            String url = shareUrl + "&cf=" + comeFrom;
            paramsToShare.setUrl(url);
        } else if (!QQ.NAME.equals(platform.getName())) {
            comeFrom = 1;
        }
        // shareUrl is changed in place, so the title link carries the source code, and each share
        // is reported to the server with its comeFrom and type 1.
        shareUrl += "&cf=" + comeFrom;
        paramsToShare.setTitleUrl(shareUrl);
        RequestParams query = new RequestParams();
        query.put("comeFrom", String.valueOf(comeFrom));
        query.put("type", String.valueOf(1));
        query.put("data", "");
        ApiClient.get("/user/share2.json", query, new ShareResponseHandler(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key does what the top-left back button does: it returns to LogoActivity after a
        // notification launch, reports RESULT_OK if a reply was posted, and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.POST")) {
                Intent intent = new Intent(this, LogoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            if (resultOk) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
