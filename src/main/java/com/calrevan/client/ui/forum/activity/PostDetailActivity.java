/*
 * Shows one forum thread and its replies. It resolves the Post from the intent, wires the list,
 * refresh, favorite, reply and share controls, and requests "/forum/view_thread.json" through
 * loadThread, whose ThreadCallback receives the result. Static fields (instance, handler,
 * animView, overlayLayout, pendingTask, timer) hold the state for a three-step favorite animation,
 * and each step schedules a numbered BlinkTask on the shared Timer. onDestroy clears those fields
 * only when instance is still this activity. share() fills a share dialog from a type 5 template.
 * onShare tags the URL with a per-platform come-from code and reports the share to
 * "/user/share2.json".
 */
package com.calrevan.client.ui.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.R;
import com.calrevan.client.adapter.PostReplyAdapter;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.data.DataCallback;
import com.calrevan.client.data.RequestHelper;
import com.calrevan.client.entity.Message;
import com.calrevan.client.entity.Post;
import com.calrevan.client.entity.ShareTextTemplate;
import com.calrevan.client.entity.reply;
import com.calrevan.client.http.ApiClient;
import com.calrevan.client.http.ImageUrlUtils;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.main.activity.LogoActivity;
import com.calrevan.client.utils.ShareTemplateLoader;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PostDetailActivity extends EkuActivity implements View.OnClickListener, ShareContentCustomizeCallback {

private TextView topTitle;

  TextView subjectView;
  private TextView replyButton;
  private RelativeLayout backLayout;
  private RelativeLayout replyLayout;
  private TextView shareButton;

  CheckBox favCheck;
  private TextView refreshButton;
  Post post;
  PostReplyAdapter replyAdapter;
  List<reply> replies;

  int lastPosition;
  PullToRefreshListView listView;
  boolean refreshing;

  boolean forceReload, hasMore;

  boolean loading = false;
  boolean loaded = false;

  String sortOrder = "desc";

  boolean showReply = true;
  private boolean replied = false;

  private String shareUrl;
  private String shareText;
  private RequestHelper helper;
  /**
   * This callback is handed to the RequestHelper in onCreate and detached from it again in
   * onDestroy.
   */
  private DataCallback listener = new ResultCallback(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_detail_layout);
    // The "com.calrevan.client.ui.POST" entry carries postId as a string extra, and Long.parseLong
    // throws if it is missing or not numeric. Other entries carry a long, with 0 when absent.
    if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.POST")) {
      post = new Post();
      post.setId(Long.parseLong(getIntent().getStringExtra("postId")));
    } else {
      // Without a "postId" long extra the id defaults to 0.
      long postId = getIntent().getLongExtra("postId", 0);
      // When a Message is attached, a request to "/message/read.json" is sent with its id.
      // ReadMessageCallback handles the response, and the screen does not wait for it.
      Message msg = (Message) getIntent().getSerializableExtra("Message");
      if (msg != null) {
        long msgId = msg.getId();
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(msgId));
        String url = "/message/read.json";
        ApiClient.request(url, params, new ReadMessageCallback(this));
      }
      // A serialized Post takes precedence over the id. With no "post" extra and postId 42, a bare
      // Post with id 42 is built.
      post = (Post) getIntent().getSerializableExtra("post");
      if (post == null) {
        post = new Post();
        post.setId(postId);
      }

    }
    topTitle = (TextView) this.findViewById(R.id.tv_title_back);
    topTitle.setText("返回");
    topTitle.setVisibility(View.VISIBLE);
    replyButton = (TextView) this.findViewById(R.id.tv_right);
    replyButton.setText("回贴");
    
    backLayout = (RelativeLayout) this.findViewById(R.id.rl_title_back);
    replyLayout = (RelativeLayout) this.findViewById(R.id.rl_right);
    animView = (ImageView) this.findViewById(R.id.animView);
    overlayLayout = (RelativeLayout) this.findViewById(R.id.overlayLayout);
    backLayout.setOnClickListener(this);
    replyLayout.setOnClickListener(this);
    subjectView = (TextView) this.findViewById(R.id.tv_title_name);
    // A Post built from an id alone may have no subject. In that case the title view keeps its
    // layout text.
    if (!StringUtils.isEmpty(post.getSubject())) {
      subjectView.setText(post.getSubject());
    }

    listView = (PullToRefreshListView) this.findViewById(R.id.postDetailListView);
    listView.setOnItemClickListener(new ItemClickListener(this));
    listView.setOnRefreshListener(new RefreshListener(this));
    listView.setOnMyScrollListener(new ScrollListener(this));

    shareButton = (TextView)findViewById(R.id.shareButton);
    shareButton.setOnClickListener(this);

    favCheck = (CheckBox) this.findViewById(R.id.favCheck);
    favCheck.setOnCheckedChangeListener(new FavCheckListener(this));

    refreshButton = (TextView) this.findViewById(R.id.refreshButton);
    refreshButton.setOnClickListener(this);


    helper = new RequestHelper();
    helper.setCallback(listener);
    // The static instance and handler are overwritten by every new detail screen. The handler is
    // also given to the reply adapter.
    instance = this;
    handler = new UiHandler(this);

    replies = new ArrayList<reply>();
    replyAdapter = new PostReplyAdapter(this, replies, post, handler);
    listView.setAdapter(replyAdapter);

    // lastPosition is still 0 here, so no lastPosition parameter is sent. Page 1 adds the "click"
    // parameter.
    loadThread(post.getId(), lastPosition, sortOrder, 1);

    // The launcher icon is written once as a JPEG into the share library's cache directory.
    // share() uses it when a template has no image. If any step fails, picturePath becomes null.
    try {
      picturePath = com.mob.tools.utils.R.getCachePath(this, null) + "/pic.jpg";
      File file = new File(picturePath);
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
      picturePath = null;
    }

  }

  /**
   * lastPosition is sent only when positive, and "click" only for page 1. The sort methods pass
   * page 0, so they never send it. Sending with this activity as context lets onDestroy cancel the
   * request through cancelRequests(this).
   */
  final void loadThread(long tid, int lastPosition, String sortOrder, int page) {
    RequestParams params = new RequestParams();
    params.put("details", "1");
    params.put("tid", String.valueOf(tid));
    if (lastPosition > 0) {
      params.put("lastPosition", String.valueOf(lastPosition));
    }
    params.put("order", sortOrder);
    if (page == 1) {
      params.put("click", String.valueOf(page));
    }
    ApiClient.requestWithContext(this, "/forum/view_thread.json", params, new ThreadCallback(this));
  }
  
  
  
  /*--- Event Handlers ----------------------------------*/
  
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.rl_title_back:
      // When the screen was opened through the POST action, LogoActivity is started before
      // finishing.
      if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.POST")) {
        Intent home = new Intent(this, LogoActivity.class);
        startActivity(home);
      }
      // replied is set by a successful reply result, so the caller gets RESULT_OK.
      if(replied){
       setResult(RESULT_OK); 
       
      }
      finish();
      break;
    case R.id.rl_right:
      // Request code 0 is the code onActivityResult checks for.
      Intent i = new Intent(this, ReplyActivtiy.class);
      i.putExtra("postId", post.getId());
      i.putExtra("replyPosition", 0);
      i.putExtra("replyName", post.getName());
      startActivityForResult(i, 0);
      break;
    case R.id.refreshButton:
      // Clearing the replies and passing lastPosition 0 makes the reload start from the first
      // reply.
      replies.clear();
      refreshing = true;
      forceReload = true;
      loadThread(post.getId(), 0, sortOrder, 1);
      break;
    case R.id.shareButton:
      share();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0 && resultCode == RESULT_OK) {
      replied = true;
      // After a successful reply, the list's own refresh starts so the new reply can appear.
      listView.startRefresh();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    // The back key repeats the back button's steps. The only difference is that LogoActivity is
    // started with FLAG_ACTIVITY_SINGLE_TOP.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (getIntent().getAction() != null && getIntent().getAction().equals("com.calrevan.client.ui.POST")) {
        Intent home = new Intent(this, LogoActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
      }
      if(replied){
        setResult(RESULT_OK); 
         
        }
       finish(); 
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }

    return result;
  }

   private void share(){
      OnekeyShare oks = new OnekeyShare();
      AppConfig2.getInstance();
      // Sharing needs a non-empty token and a template of type 5. The first matching template
      // fills the dialog, with "%s" replaced by the subject or the message, and shows it.
      if(!StringUtils.isEmpty(AppConfig2.getToken())){
      List<ShareTextTemplate> shareTextTemplates=ShareTemplateLoader.getTemplates();
      if(shareTextTemplates!=null&&shareTextTemplates.size()!=0){
        for(ShareTextTemplate s:shareTextTemplates){
          if(s.getType()==5){
            // The "&cf=" come-from code is appended to this URL later, in onShare.
            shareUrl=AppConfig.BASE_URL+"/forum/share_my_thread.htm?tid="+post.getId();
            oks.setTitle(s.getTitle().replace("%s", post.getSubject() == null ? "" : post.getSubject()));
            oks.setTitleUrl(shareUrl);
            shareText=s.getContent().replace("%s", post.getMessage() == null ? "" : post.getMessage());
            oks.setText(shareText);
            oks.setUrl(shareUrl);
            // A template without an image falls back to the local picture. That path may be null
            // if writing it failed in onCreate.
            if(StringUtils.isEmpty(s.getImage())){
              oks.setImagePath(picturePath);
            }else{
              oks.setImageUrl(ImageUrlUtils.getImageUrl(s.getImage(),130));
            }
            oks.setSite("示例健康");
            oks.setSiteUrl("http://portal.example");
            oks.setSilent(true);
            // With this callback set, the dialog calls onShare for the chosen platform before
            // sending.
            oks.setShareContentCustomizeCallback(this);
            oks.show(this);
            break;
          }
        }
      }
      }

  }
  
  @Override
  public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    // Come-from codes: SinaWeibo 2, Wechat 3, WechatMoments 4, QZone and QQ 5, any other platform
    // 1. For Wechat, the URL becomes shareUrl plus "&cf=3".
    int comeFrom = 5;
     if(SinaWeibo.NAME.equals(platform.getName())){
       // Weibo text is cut to 120 characters before the URL is appended, and "&cf=2" is then added
       // at the end. A 150-character text is sent as its first 120 characters, then the URL, then
       // "&cf=2".
       if(shareText.length()>120){
         shareText=shareText.substring(0, 120)+shareUrl;
       }else{
         shareText=shareText+shareUrl;
       }
       comeFrom = 2;
       paramsToShare.setText(shareText+"&cf=2");
     }else if(QZone.NAME.equals(platform.getName())){
       comeFrom = 5;
     }else if(Wechat.NAME.equals(platform.getName())) {
       comeFrom = 3;
       paramsToShare.setUrl(shareUrl+"&cf=3");
     }else if(WechatMoments.NAME.equals(platform.getName())){
       comeFrom = 4;
       paramsToShare.setUrl(shareUrl+"&cf=4");
     }else if (!QQ.NAME.equals(platform.getName())) {
       comeFrom = 1;
     }
    // The field itself is rewritten with the code, and that value becomes the title URL.
    shareUrl=shareUrl+"&cf="+comeFrom;
    paramsToShare.setTitleUrl(shareUrl);
    // The report always sends type "1" and an empty data value. Only comeFrom varies.
    RequestParams params = new RequestParams();
    params.put("comeFrom", String.valueOf(comeFrom));
    params.put("type", "1");
    params.put("data", "");
    ApiClient.request("/user/share2.json", params, new ShareCallback(this));
  }
 
  
  
  /**
   * Static, so every instance shares the one path that onCreate sets.
   */
  public static String picturePath;

  
  /*--- Other lifttime events --------------------------*/
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels the requests sent with this activity as context.
    ApiClient.cancelRequests(this);
    // A newer detail screen replaces these statics in its onCreate, so they are cleared only if
    // this activity is still the current one.
    if(instance == this) {
      if(handler != null) {
        // Passing null removes every pending message and callback, so none runs after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
      }
      if(pendingTask != null) {
        pendingTask.cancel();
      }
      instance = null;
      handler = null;
      animView = null;
      overlayLayout = null;
    }
    // Detaching the listeners stops the views from calling back into the finished activity.
    if(listView != null) {
      listView.setOnItemClickListener(null);
      listView.setOnRefreshListener(null);
    }
    if (favCheck != null) {
      favCheck.setOnCheckedChangeListener(null);
    }
    if(helper != null) {
      helper.setCallback(null);
    }
  }
  
  
  
 
  // Animation
  static ImageView animView;
  static RelativeLayout overlayLayout;
  static Animation slideAnimation;
  /**
   * One Timer is created with the class and shared by all instances and all animation steps.
   */
  static Timer timer = new Timer();
  static BlinkTask pendingTask;
  static PostDetailActivity instance;
  static UiHandler handler;

  // First step of the favorite animation: shows the overlay
  static void startFavoriteAnimation(Context context) {
    // The task is stored in pendingTask so onDestroy can cancel it. The steps wait 500, 1000 and
    // 500 ms, 2 seconds in all.
    pendingTask = new BlinkTask(0);
    overlayLayout.setVisibility(View.VISIBLE);
    slideAnimation = AnimationUtils.loadAnimation(context, R.anim.favorite_enter);
    animView.startAnimation(slideAnimation);
    timer.schedule(pendingTask, 500L);
  }

  static void addFavorite(PostDetailActivity activity, long tid) {
    RequestParams params = new RequestParams();
    params.put("tid", String.valueOf(tid));
    // Sent with the activity as context, so onDestroy's cancelRequests covers it.
    ApiClient.requestWithContext(activity, "/forum/fav_thread.json", params, new AddFavoriteCallback(activity));
  }

  static void reloadThread(PostDetailActivity activity, long tid, int lastPosition, String sortOrder) {
    // Always passes page 1, so the reload includes the "click" parameter.
    activity.loadThread(tid, lastPosition, sortOrder, 1);
  }

  static void cancelFavorite(PostDetailActivity activity, Long tid) {
    RequestParams params = new RequestParams();
    params.put("tid", String.valueOf(tid));
    ApiClient.requestWithContext(activity, "/forum/cancel_fav_thread.json", params, new CancelFavoriteCallback(activity));
  }

  // Second step of the favorite animation
  static void continueFavoriteAnimation(Context context) {
    pendingTask = new BlinkTask(1);
    slideAnimation = AnimationUtils.loadAnimation(context, R.anim.favorite_hold);
    animView.startAnimation(slideAnimation);
    timer.schedule(pendingTask, 1000L);
  }

  // Last step of the favorite animation
  static void finishFavoriteAnimation(Context context) {
    pendingTask = new BlinkTask(2);
    slideAnimation = AnimationUtils.loadAnimation(context, R.anim.favorite_exit);
    animView.startAnimation(slideAnimation);
    timer.schedule(pendingTask, 500L);
  }

  static boolean setForceReload(PostDetailActivity activity) {
    activity.forceReload = true;
    // Sets the flag and returns true every time.
    return true;
  }

  static void sortDescending(PostDetailActivity activity) {
    activity.sortOrder = "desc";
    // Resetting lastPosition to 0 and clearing the replies restarts the list from the first reply
    // in the new order. Page 0 leaves out "click".
    activity.lastPosition = 0;
    activity.replies.clear();
    activity.replyAdapter.setAscending(false);
    activity.loadThread(activity.post.getId(), activity.lastPosition, activity.sortOrder, 0);
  }

  static void sortAscending(PostDetailActivity activity) {
    // The ascending counterpart of sortDescending: order "asc", with the adapter set to ascending
    // before the reload.
    activity.sortOrder = "asc";
    activity.lastPosition = 0;
    activity.replies.clear();
    activity.replyAdapter.setAscending(true);
    activity.loadThread(activity.post.getId(), activity.lastPosition, activity.sortOrder, 0);
  }
  
}
