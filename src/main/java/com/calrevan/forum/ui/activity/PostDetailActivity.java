/*
 * Shows one forum post with its paged replies and lets the user reply, share and collect it.
 * onCreate builds a Post from the intent, wires the list and button listeners, and asks
 * CollectPresenter for page 0 in "desc" order. The presenter reports back through the PostListView
 * methods, which append to the `replies` list that PostReplyAdapter also reads. The state this
 * flow shares is `page`, `order`, `loading` and `collected`. Reply screens are opened with request
 * code 0; when one returns RESULT_OK, `replied` is set and later passed back to the caller on
 * exit.
 */
package com.calrevan.forum.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.Message;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ShareTemplateParser;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.forum.R;
import com.calrevan.forum.entity.Post;
import com.calrevan.forum.entity.reply;
import com.calrevan.forum.ui.adapter.PostReplyAdapter;
import com.calrevan.forum.ui.presenter.CollectPresenter;
import com.calrevan.forum.ui.presenter.activity.PostCollectPresenter;
import com.calrevan.forum.ui.view.PostListView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class PostDetailActivity extends EkuActivity implements ShareContentCustomizeCallback, PostListView {

    private PullToRefreshListView listView;
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView shareButton;
    private CheckBox collectCheckBox;
    private TextView refreshButton;
    private ImageView favoritesImage;

    /**
     * Mirrors the collect state last reported through setRefreshing; onFavoriteToggled compares
     * against it so an unchanged state sends no request.
     */
    private boolean collected;

    Post post;
    PostReplyAdapter replyAdapter;
    List<reply> replies;
    /**
     * Page index last reported by showPosts; the reorder helpers reset it to 0.
     */
    int page;
    /**
     * Either "desc" or "asc"; every replyPost call passes it, so refreshes keep the chosen order.
     */
    String order = "desc";
    /**
     * Set once a reply screen returns RESULT_OK; finishWithResult and the back key then return
     * RESULT_OK to the caller.
     */
    private boolean replied = false;
    /**
     * Updated only by setLoadingMore; refreshReplies does nothing while it is true.
     */
    private boolean loading = false;

    /**
     * Handed to the adapter; onDestroy removes its pending messages so none arrive after the
     * screen is gone.
     */
    private Handler handler = new Handler(new PostDetailHandlerCallback(this));
    /**
     * Both are set in share and then extended in onShare for the chosen platform.
     */
    private String shareText;
    private String shareUrl;

    CollectPresenter presenter;
    /**
     * Static, so every instance shares it: the path of a JPEG copy of the launcher icon, or null
     * if writing it failed.
     */
    public static String picPath;

    /**
     * Static animation of the favorites icon; showEmpty cancels it and onDestroy drops it.
     */
    static Animation ani;
    RelativeLayout favoritesLayout;

    // 按倒序重新加载回帖
    static void loadRepliesDesc(PostDetailActivity activity) {
        // The page and list are reset before the request, so page 0 of the new order replaces the
        // old items instead of being appended to them; the last argument is 0 here, while onCreate
        // and refreshReplies pass 1.
        activity.order = "desc";
        activity.page = 0;
        activity.replies.clear();
        activity.replyAdapter.setOldestChecked(false);
        activity.presenter.replyPost(activity, activity.post.getId(), activity.page, activity.order, 0);
    }

    // 按正序重新加载回帖
    static void loadRepliesAsc(PostDetailActivity activity) {
        activity.order = "asc";
        activity.page = 0;
        activity.replies.clear();
        activity.replyAdapter.setOldestChecked(true);
        activity.presenter.replyPost(activity, activity.post.getId(), activity.page, activity.order, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_post_detail_activity);
        ClickEventUtils.onEventById(15);
        presenter = new PostCollectPresenter(this, this);

        // Under this action the id arrives as a string; a missing or non-numeric value throws,
        // which shows an error toast and finishes.
        String action = getIntent().getAction();
        if (action != null && action.equals("com.calrevan.client.ui.POST")){
            // 此Action下帖子ID以字符串形式传入
            try {
                post = new Post();
                String id = getIntent().getStringExtra("postId");
                post.setId(Long.parseLong(id));
            }catch(Throwable e){
                Toast.makeText(getApplicationContext(),getString(R.string.str_sys_error_data_error), Toast.LENGTH_LONG).show();
                this.finish();
            }
        }else{
            // A missing extra gives id 0.
            long id = getIntent().getLongExtra("postId", 0);
            Message msg = (Message)getIntent().getSerializableExtra("Message");
            // A Message extra, when present, has its id sent to presenter.favoritePost before the
            // post is read.
            if (msg != null){
                presenter.favoritePost(msg.getId());
            }
            post = (Post) getIntent().getSerializableExtra("post");
            if (post == null) {
                // 只有帖子ID时，需要再去查询帖子具体详情
                post = new Post();
                post.setId(id);
            }else if(getIntent().getBooleanExtra("fromcollect",false)){
                post.setAddTime(0);
            }
        }
        leftText = (TextView)findViewById(R.id.left_text);
        leftText.setText("返回");
        leftText.setVisibility(RelativeLayout.VISIBLE);
        rightText = (TextView)findViewById(R.id.right_text);
        rightText.setText("回帖");
        leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout)findViewById(R.id.right_layout);
        rightLayout.setOnClickListener(PostDetailReplyClickListener.create(this));

        leftLayout.setOnClickListener(PostDetailBackClickListener.create(this));

        favoritesImage = (ImageView) findViewById(R.id.iv_favorites_img);
        favoritesLayout = (RelativeLayout) findViewById(R.id.rl_favorites_img);
        titleText = (TextView) findViewById(R.id.common_title_name);
        if(!StringUtils.isEmpty(post.getSubject())){
            titleText.setText(post.getSubject());
        }
        listView = (PullToRefreshListView) findViewById(R.id.mPullToRefreshView);
        listView.setOnItemClickListener(PostDetailItemClickListener.create(this));
        listView.setOnRefreshListener(new PostDetailRefreshListener(this));

        listView.setOnMyScrollListener(PostDetailScrollStateListener.create(this));
        shareButton = (TextView)findViewById(R.id.tv_my_post_detail_share);
        shareButton.setOnClickListener(PostDetailShareClickListener.create(this));
        collectCheckBox = (CheckBox)findViewById(R.id.tv_my_post_detail_collect);
        collectCheckBox.setOnCheckedChangeListener(PostDetailCheckedChangeListener.create(this));
        refreshButton = (TextView)findViewById(R.id.tv_my_post_detail_refresh);
        refreshButton.setOnClickListener(PostDetailRefreshClickListener.create(this));

        // The adapter shares this list and the same Post object, so later appends and setData
        // calls show up after notifyDataSetChanged.
        replies = new ArrayList<reply>();
        replyAdapter = new PostReplyAdapter(PostDetailActivity.this, replies, post, handler);
        listView.setAdapter(replyAdapter);
        replyAdapter.setLoading(true);
        // `page` is still its default of 0 here.
        presenter.replyPost(PostDetailActivity.this, post.getId(), page, order, 1);

        listView.requestFocus();
        try {
            // The icon file is written only when it does not exist yet, so later launches reuse
            // it; on any failure a partial file is deleted and picPath becomes null, which share
            // then passes as the image path.
            picPath = com.mob.tools.utils.R.getCachePath(PostDetailActivity.this, null) + "/pic.jpg";
            File file = new File(picPath);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // A false return from compress is turned into an exception so that the catch
                    // block removes the file.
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
            if (picPath != null) {
                new File(picPath).delete();
            }
            picPath = null;
        }
    }

    final void openReply(){
        Intent intent = new Intent(this, ReplyActivtiy.class);

        // Request code 0 matches the check in onActivityResult; replyPosition 0 targets the post
        // itself.
        intent.putExtra("postId", post.getId());
        intent.putExtra("replyPosition", 0);
        intent.putExtra("replyName", post.getName());

        startActivityForResult(intent, 0);
    }

    final void finishWithResult(){
        if (replied){
            setResult(RESULT_OK);
        }
        finish();
    }

    final void onReplyItemClick(int position){

        // List position 1 never opens a reply screen. When there are no replies, every other
        // position opens a reply to the post with no replyPosition.
        if (position != 1){
            if (replies.size() == 0){
                Intent intent = new Intent(this, ReplyActivtiy.class);

                intent.putExtra("postId", post.getId());
                intent.putExtra("replyName", post.getName());

                startActivityForResult(intent, 0);
            }else{
                // List positions are offset by 2 from reply indexes: position 2 maps to
                // replies[0], and positions 0 and 1 give a negative index and do nothing.
                int replyPosition = position -2;
                if (replyPosition >= 0) {
                    try {
                        Intent intent = new Intent(this, ReplyActivtiy.class);
                        intent.putExtra("postId", post.getId());
                        intent.putExtra("replyPosition", replies.get(position - 2).getPosition());
                        intent.putExtra("replyName", replies.get(position - 2).getName());

                        startActivityForResult(intent, 0);
                    }catch(IndexOutOfBoundsException ex){
                        // When position-2 is past the end, the previous reply is used; for
                        // example, position 5 with three replies reads replies[2].
                        Intent intent = new Intent(this, ReplyActivtiy.class);
                        intent.putExtra("postId", post.getId());
                        intent.putExtra("replyPosition", replies.get(position - 3).getPosition());
                        intent.putExtra("replyName", replies.get(position - 3).getName());

                        startActivityForResult(intent, 0);
                    }
                }
            }

        }

    }

    final void setReplyMode(int mode){
        if (replyAdapter != null) {
            replyAdapter.setSortOrder(mode);
        }
    }

    /**
     * Does nothing when no share template string is stored or none parse. Only the first
     * template of type 5 is used, and it opens the share dialog. shareText and shareUrl are kept
     * in fields because onShare later reads and extends them.
     */
    final void share(){
        OnekeyShare oks = new OnekeyShare();

        AppSettings.getInstance();
        String shareTemplateString = AppSettings.getShareTemplateString();
        if (!StringUtils.isEmpty(shareTemplateString)){
            List<ShareTextTemplate> shareTextTemplate = ShareTemplateParser.parseShareTemplates();
            if (shareTextTemplate == null || shareTextTemplate.size() ==0){
                return;
            }
            for (ShareTextTemplate shareTemplate : shareTextTemplate){
                if (shareTemplate.getType() == 5){
                    // With post id 42 this gives baseUrl + "/forum/share_my_thread.htm?tid=42".
                    shareUrl = HttpClient2.baseUrl + String.format("/forum/share_my_thread.htm?tid=%s",
                            ""+post.getId());
                    // Every "%s" in the title and content templates is replaced with the subject
                    // or message, or with an empty string when that is null.
                    oks.setTitle(shareTemplate.getTitle().replace("%s",StringUtils.emptyIfNull(post.getSubject())));
                    oks.setTitleUrl(shareUrl);
                    shareText = shareTemplate.getContent().replace("%s",StringUtils.emptyIfNull(post.getMessage()));
                    oks.setText(shareText);
                    oks.setUrl(shareUrl);
                    // An image set on the template is requested at size 130; otherwise the cached
                    // local icon at picPath is shared.
                    if (StringUtils.isEmpty(shareTemplate.getImage())){
                        oks.setImagePath(picPath);
                    }else{
                        oks.setImageUrl(ImageUrlUtils.getSizedUrl(shareTemplate.getImage(), 130));
                    }

                    oks.setSite("示例站点");
                    oks.setSiteUrl("http://forum-share.example");
                    oks.setSilent(true);

                    // 启动分享GUI
                    oks.setShareContentCustomizeCallback(this);
                    oks.show(this);
                    break;
                }
            }
        }


    }

    final void onFavoriteToggled(boolean isChecked){
        // setRefreshing updates `collected` before it calls setChecked. The listener therefore
        // sees a matching state, and server-driven checkbox changes send no collect or uncollect
        // request.
        if(isChecked){
            // 已经收藏的不需要重复提交
            if (!collected){
                presenter.collectPost(PostDetailActivity.this, post.getId());
            }
        }else{
            if (collected) {
                presenter.uncollectPost(PostDetailActivity.this, post.getId());
            }
        }
    }

    final void refreshReplies(){
        // Asks for page 0 in the current order; the `page` field itself is updated later by
        // showPosts.
        if (!loading) {
            replies.clear();
            presenter.replyPost(PostDetailActivity.this, post.getId(), 0, order, 1);
        }
    }

    @Override
    public final void showToast(String message) {
        // Reports the message in a confirm dialog titled "错误" whose button runs
        // PostDetailFinishListener, not in a toast.
        new DialogHelper().showConfirmCloseDialog(this, "错误", message, "确认", new PostDetailFinishListener(this));

    }

    @Override
    public final void hideLoading() {
        // Shows the favorites overlay and plays the collect animation; the listener is attached
        // after the animation starts.
        favoritesLayout.setVisibility(View.VISIBLE);
        ani = AnimationUtils.loadAnimation(this,R.anim.forum_collect_anim);
        favoritesImage.startAnimation(ani);
        ani.setAnimationListener(new PostDetailAnimationListener(this));

    }

    @Override
    public final void showEmpty() {
        if(ani != null){
            ani.cancel();
        }
        favoritesLayout.setVisibility(View.GONE);

    }

    @Override
    public final void setRefreshing(boolean isCollect) {
        // The field is set before the checkbox so that the change listener it fires compares
        // against the new value.
        this.collected = isCollect;
        if (isCollect){
            collectCheckBox.setChecked(true);
        }else{
            collectCheckBox.setChecked(false);
        }

    }

    @Override
    public final void setLoadingMore(boolean isLoading) {
        this.loading = isLoading;
        replyAdapter.setLoading(isLoading);
    }

    @Override
    public final void showPosts(Post post, List<reply> posts, int page) {
        // When the presenter returns post details, they are copied into the existing Post with
        // setData rather than replacing it, so the adapter's reference stays current. Replies are
        // always appended; callers clear the list first when they reload.
        updatePageIndex(page);
        if (post != null) {
            this.post.setData(post);
        }
        replies.addAll(posts);
        if (replyAdapter == null) {
            replyAdapter = new PostReplyAdapter(PostDetailActivity.this, replies, this.post, handler);
            listView.setAdapter(replyAdapter);
        }
        replyAdapter.notifyDataSetChanged();
    }
    
    private void updatePageIndex(int page){
    	 this.page = page;
    	
    }

    @Override
    public final void setHasMore(boolean hasMore) {
        replyAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        // Ends the pull-to-refresh state and sets the footer to 1 when more pages exist and to 0
        // otherwise.
        listView.setFooterState(hasMore ? 1 : 0);

    }

    @Override
    public final void showErrorMessage(String errorMessage) {
        // Errors replace the title text.
        titleText.setText(errorMessage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the reply screens; on success the list starts refreshing to
        // show the new reply.
        if(requestCode == 0 && resultCode == RESULT_OK){
            replied = true;
            listView.startRefreshing();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Behaves like finishWithResult for the back key and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (replied){
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        // 区别各个平台，添加不同的分享地址参数，用来进行统计
        int position = 5;
        if (SinaWeibo.NAME.equals(platform.getName())){
            // 新浪微博
            if (shareText.length() > 120 ){
                // Weibo text is cut to 120 characters before the URL is added; a 150-character
                // text keeps its first 120 characters, then gets shareUrl and "&cf=2" appended.
                shareText = shareText.substring(0, 120) + shareUrl;
            }else{
                shareText += shareUrl;
            }

            position = 2;
            shareParams.setText(shareText+"&cf=2");
        }else if(QZone.NAME.equals(platform.getName())){
            // QQ空间保持默认值
        }else if(Wechat.NAME.equals(platform.getName())){
            // 微信
            position = 3;
            shareParams.setUrl(shareUrl + "&cf=3");
        }else if(WechatMoments.NAME.equals(platform.getName())){
            // 微信朋友圈
            position = 4;
            shareParams.setUrl(shareUrl + "&cf=4");
        }else if(!QQ.NAME.equals(platform.getName())){
            position = 1;
        }

        // The field itself is extended, so for id 42 shared to WeChat the title URL becomes
        // "...tid=42&cf=3".
        shareUrl += "&cf=" + position;
        shareParams.setTitleUrl(shareUrl);
        // The cf position chosen above is passed to presenter.reportError.
        presenter.reportError(position, "");
    }

    @Override
    protected void onDestroy() {
        // Re-initialises HttpClient2 with this activity, then detaches the presenter and unhooks
        // the handler and listeners before the framework teardown.
        HttpClient2.getInstance();
        HttpClient2.init(PostDetailActivity.this);
        presenter.detach();
        loading = false;
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (listView != null){
            listView.setOnItemClickListener(null);
            listView.setOnRefreshListener(null);
        }
        if (collectCheckBox != null){
            collectCheckBox.setOnCheckedChangeListener(null);
        }
        ani = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null){
            long postId = intent.getLongExtra("postId", 0);

            // Only a positive id that differs from the current post triggers a reload, which
            // requests page 0 for that id in the current order.
            if (postId > 0 && postId != post.getId()){
                // 清理之前的数据
                replies.clear();
                replyAdapter.setLoading(true);
                presenter.replyPost(PostDetailActivity.this, postId, 0, order, 1);
                listView.requestFocus();
            }
        }
    }
}
