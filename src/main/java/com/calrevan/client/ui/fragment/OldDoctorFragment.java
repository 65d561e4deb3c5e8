/*
 * Shows a pull-to-refresh list of doctors below a header banner whose pages are built from the
 * banner JSON that AppConfig2 provides. From the list the user can follow, unfollow, share or
 * record a doctor. One DoctorVisitManager, created in onActivityCreated, serves every request, and
 * the fragment sets the matching listener on it just before each call. A refresh resets the
 * manager to page 1, and load-more advances it only while hasMore is true; with no network the
 * error layout is shown instead. shareDoctor stores shareText and shareUrl, which onShare and
 * onComplete read later when the sharing library calls back.
 */
package com.calrevan.client.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.MicroVideoAdapter;
import com.calrevan.forum.ui.adapter.MyAdapter;
import com.calrevan.client.commons.ApiConstants;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.forum.entity.Articles;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.ShareTextTemplate;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.ui.MainEntrance;
import com.calrevan.client.ui.manager.DoctorVideoPlayer;
import com.calrevan.client.ui.manager.DoctorVisitManager;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.client.utils.ShareTemplateUtils;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.common.view.AutoScrollViewPager;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OldDoctorFragment extends BaseFragment implements PlatformActionListener, ShareContentCustomizeCallback, PullRefreshListener {
    private DoctorListListener doctorListener;
    private ShareResultListener shareResultListener;
    DoctorActionListener doctorActionListener;
    DoctorCancelListener doctorCancelListener;
    MicroVideoAdapter adapter;

    PullToRefreshListView doctorListView;
    /**
     * Static, so every instance shares it; it is set to null when the default share image cannot
     * be written.
     */
    public static String shareImagePath;
    private TextView titleText, myDoctorText, filterText;
    private RelativeLayout myDoctorLayout, filterLayout, errorLayout;
    private Button retryButton;
    private ImageView badgeView;
    private BroadcastReceiver refreshReceiver;

    /**
     * Read by onLoadMore: when false, load-more only closes the footer and sends no request.
     */
    boolean hasMore;
    /**
     * Index into doctors that onComplete uses to build the share result, so it must be a valid
     * position when a share completes.
     */
    int selectedPosition;
    /**
     * Written by shareDoctor and read by onShare; a share callback before shareDoctor has run
     * would find them unset.
     */
    String shareText, shareUrl;

    DoctorVisitManager doctorManager;

    /**
     * This same list object is passed to MicroVideoAdapter, so in-place changes such as those made
     * by updateAttention change the adapter's data too.
     */
    List<Doctor> doctors = new ArrayList<Doctor>();
    /**
     * banner滑动部分的变量*/
    AutoScrollViewPager viewPager;
    BannerScrollHandler bannerHandler;
    List<View> views;
    List<Articles> articles;
    ImageView[] indicators;
    /**
     * Used as the banner build loop counter and left holding the loop's final value afterwards.
     */
    private int curIndex = 0;
    DoctorVideoPlayer viewState = new DoctorVideoPlayer();

    private View rootView;//缓存Fragment view

    /**
     * Handed to MicroVideoAdapter so that adapter events reach this fragment.
     */
    private Handler messageHandler = new AdapterHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doctor, container, false);
        //设置监听器
        MyPageChangeListener listener = new MyPageChangeListener(this);
        // Inflated with no parent because it is attached later as the list's header view.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.shoppingmain_banner_layout, null);
        viewPager = (AutoScrollViewPager) header.findViewById(R.id
                .shopping_main_viewpager);
        ViewGroup group = (ViewGroup) header.findViewById(R.id
                .shopping_main_viewGroup);
        views = new ArrayList<View>();
        // AppConfig2 is initialised before each read of its values, here and in onResume and
        // shareDoctor.
        AppConfig2.init();
        // A null or empty banner array leaves articles empty, so no pages or indicators are built.
        JSONArray pa2List = JSONArray.parseArray(AppConfig2.getBannerJson());
        articles = new ArrayList<Articles>();
        if (pa2List != null && pa2List.size() > 0) {
            for (int i = 0; i < pa2List.size(); i++) {
                JSONObject json = pa2List.getJSONObject(i);
                Articles article = new Articles();
                article.setArticleId(json.getIntValue("id"));
                article.setArticleTitle(json.getString("title"));
                article.setArticlePic(json.getString("pic"));
                articles.add(article);
            }
        }
        DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .build();
        // Builds one ImageView per article, tagged with its article index.
        for (curIndex = 0; curIndex < articles.size(); curIndex++) {
            ImageView imageView = new ImageView(EkuApplication.appContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(curIndex);
            String url = ImageUrlBuilder.getImageUrl(articles.get(curIndex).getArticlePic());
            // An empty URL shows the load-failure drawable instead of starting a load.
            if (!TextUtils.isEmpty(url)){
                ImageLoader.getInstance().displayImage(url, imageView, bannerOptions);
            } else {
                imageView.setBackgroundResource(R.drawable.image_loading_failed);
            }
            views.add(imageView);

            // 只有两张时再走一遍，生成四个页面
            if(2 == articles.size() && 2 == views.size() && curIndex == (articles.size() -1)){
                curIndex = -1;
            }
        }

        // The handler receives the page count times 10000, for example 40000 with four pages,
        // which is the same value used as the starting item below.
        bannerHandler = new BannerScrollHandler(this, views.size() * 10000);
        // A click listener is attached here only when there is exactly one banner page.
        if (views.size() == 1) {
            views.get(0).setOnClickListener(new BannerClickListener(this));
        }
        // In the duplicated two-article case there are still only two indicators, one per real
        // article rather than one per page.
        if(2 == articles.size() && 4 == views.size()){
            indicators = new ImageView[articles.size()];
        } else {
            indicators = new ImageView[views.size()];
        }
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(EkuApplication.appContext);
            indicators[i]
                    .setBackgroundResource(R.drawable.feature_point_cursor);
            // The first indicator starts fully opaque and the rest at 0.4 alpha, marking page 0 as
            // current.
            if (i == 0) {
                ViewUtils.setAlpha(indicators[i], 1);
            } else {
                ViewUtils.setAlpha(indicators[i], 0.4f);
            }
            group.addView(indicators[i]);
        }
        MyAdapter myAdapter = new MyAdapter(views, getActivity(), articles);
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(listener);

        doctorListView = (PullToRefreshListView) rootView.findViewById(R.id.doctor_listview);
        doctorListView.addHeaderView(header);

        // The pager starts at the large index that was passed to the handler.
        viewPager.setCurrentItem(views.size() * 10000);
        // The first automatic banner scroll is requested 3000 ms after the view is built.
        bannerHandler.sendEmptyMessageDelayed(0, 3000);

        //导航栏
        titleText = (TextView) $(R.id.title, rootView);
        titleText.setText("医生");

        myDoctorText = (TextView) $(R.id.right_text, rootView);
        myDoctorLayout = (RelativeLayout) $(R.id.right_layout, rootView);
        myDoctorText.setText("我的医生");
        myDoctorLayout.setOnClickListener(new MyDoctorClickListener(this));

        badgeView = (ImageView) $(R.id.unread_indicator, rootView);

        //筛选部分
        filterLayout = (RelativeLayout) $(R.id.left_layout, rootView);
        filterText = (TextView) $(R.id.left_text, rootView);
        Drawable leftDrawable = getResources().getDrawable(R.drawable.filter_btn_selector);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        filterText.setCompoundDrawables(leftDrawable, null, null, null);
        filterText.setCompoundDrawablePadding(10);
        filterText.setText("筛选");
        filterLayout.setOnClickListener(new FilterClickListener(this));

        //接下来是ListView部分

        doctorListView.setOnRefreshListener(this);
        doctorListView.setDrawTopSectionEnabled();
        adapter = new MicroVideoAdapter(getActivity(), doctors, messageHandler);
        doctorListView.setAdapter(adapter);

        //加载失败部分
        errorLayout = (RelativeLayout) $(R.id.request_fail_tip_layout,rootView);
        errorLayout.setOnTouchListener(new RetryTouchListener(this));

        retryButton = (Button) $(R.id.retry_btn,rootView);

        retryButton.setOnClickListener(new RetryClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here rather than in onCreateView, and reloadData and every request method below
        // depend on it, so none of them may run before this point.
        doctorManager = new DoctorVisitManager();

        // 缓存目录中没有默认图时写入一份
        try {
            // The default share image is written only when the file is missing. Any failure sets
            // the path to null rather than leaving it pointing at a partial or absent file.
            shareImagePath = cn.sharesdk.framework.utils.R.getCachePath(getActivity(), null) + "pic.jpg";
            File file = new File(shareImagePath);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(getResources(),
                        R.drawable.auth_pic);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            shareImagePath = null;
        }

        // Shows the refreshing state first, because reloadData's offline branch ends it with
        // onRefreshComplete.
        doctorListView.startRefreshing();
        reloadData();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        refreshReceiver = new RefreshVideoReceiver(this);
        // Broadcasts carrying the "refresh_doctor_video" action reach this fragment through the
        // local receiver.
        localBroadcastManager.registerReceiver(refreshReceiver, new IntentFilter("refresh_doctor_video"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onActivityCreated never ran, so no receiver was
        // registered.
        if(refreshReceiver != null){
            LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig2.init();
        // The badge is shown when the unread flag stored under the prefix plus the current user id
        // is true; if the flag is missing it counts as false.
        if (PreferenceUtils.getBoolean(getActivity(), MainEntrance.unreadKeyPrefix
                + AppConfig2.getUserId(), false)) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        ((MainEntrance) getActivity()).refreshUnreadCount();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {

    }

    @Override
    public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
        // Maps the platform that completed the share to a numeric code, using 0 when no platform
        // matches; QZone and QQ both map to 5.
        int clientForm = 0;
        if (SinaWeibo.NAME.equals(paramPlatform.getName())) {
            clientForm = 2;
        } else if (QZone.NAME.equals(paramPlatform.getName())) {
            clientForm = 5;
        } else if (TencentWeibo.NAME.equals(paramPlatform.getName())) {
            clientForm = 6;
        } else if (Wechat.NAME.equals(paramPlatform.getName())) {
            clientForm = 3;
        } else if (WechatMoments.NAME.equals(paramPlatform.getName())) {
            clientForm = 4;
        } else if (QQ.NAME.equals(paramPlatform.getName())) {
            clientForm = 5;
        }

        // Builds the extra payload from the selected doctor's id, so an id of 42 gives "{did:42}".
        String extversion = "{did:"
                + doctors.get(this.selectedPosition).getId()
                + "}";
        if (this.shareResultListener == null) {
            this.shareResultListener = new ShareResultListener(this);
        }
        // The result listener is created once and set on the shared manager before the share
        // result is sent.
        this.doctorManager.setListener(this.shareResultListener);
        this.doctorManager.sendShareResult(clientForm, extversion);
    }

    private void loadDoctors() {
        if (doctorListener == null) {
            doctorListener = new DoctorListListener(this);
        }
        doctorManager.setListener(doctorListener);
        // When offline, only the error layout is shown; no request is made.
        if (ApiClient.isNetworkAvailable(getActivity())) {
            doctorManager.requestDoctorList();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    static void requestDoctorAction(OldDoctorFragment fragment, int position) {
        // Each static request helper creates its listener on first use and sets it on the shared
        // manager before issuing the request for the given list position.
        if (fragment.doctorActionListener == null) {
            fragment.doctorActionListener = new DoctorActionListener(fragment);
        }
        fragment.doctorManager.setListener(fragment.doctorActionListener);
        fragment.doctorManager.requestDoctorAction(position);
    }

    static void requestDoctorCancel(OldDoctorFragment fragment, int position) {
        if (fragment.doctorCancelListener == null) {
            fragment.doctorCancelListener = new DoctorCancelListener(fragment);
        }
        fragment.doctorManager.setListener(fragment.doctorCancelListener);
        fragment.doctorManager.requestDoctorCancel(position);
    }

    /**
     * 按类型为2的分享模板分享指定位置的医生
     */
    static void shareDoctor(OldDoctorFragment fragment, int position) {
        OnekeyShare share = new OnekeyShare();
        AppConfig2.init();
        // Does nothing when no template JSON is stored, when the template list is null or empty,
        // or when no template has type 2. Otherwise only the first matching template is used.
        if (!StringUtils.isEmpty(AppConfig2.getShareTemplateJson())) {
            List<ShareTextTemplate> templates = ShareTemplateUtils.getTemplates();
            if (templates != null && templates.size() != 0) {
                for (ShareTextTemplate template : templates) {
                    if (template.getType() == 2) {
                        fragment.shareUrl = ApiConstants.BASE_URL + "/doctor/share_info.htm?id="
                                + fragment.doctors.get(position).getId();
                        share.setNotification(2130838172, fragment.getString(2131165259));
                        share.setTitle(template.getTitle().replace("%s", fragment.doctors.get(position).getName()));
                        share.setTitleUrl(fragment.shareUrl);
                        // A null doctor info becomes an empty string before it replaces the %s in
                        // the template content.
                        fragment.shareText = template.getContent().replace("%s", StringUtils.emptyIfNull(fragment.doctors.get(position).getInfo()));
                        share.setText(fragment.shareText);
                        share.setImageUrl(ImageUrlBuilder.getScaledImageUrl(fragment.doctors.get(position).getVideoPic(), 130));
                        share.setUrl(fragment.shareUrl);
                        share.setSite("示例健康");
                        share.setSiteUrl("http://health.example");
                        share.setSilent(true);
                        share.setShareContentCustomizeCallback(fragment);
                        share.setCallback(fragment);
                        share.show(fragment.getActivity());
                        break;
                    }
                }
            }
        }
    }

    static void sendDoctorRecord(OldDoctorFragment fragment, int position) {
        fragment.doctorManager.sendDoctorRecord(position);
    }

    @Override
    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
    }

    @Override
    public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramShareParams) {
        // Defaults to code "1" when no platform matches, unlike onComplete, which defaults to 0.
        String clientForm = "1";
        if (SinaWeibo.NAME.equals(platform.getName())) {
            clientForm = "2";
            // For Sina Weibo and Tencent Weibo the text is capped at 100 characters before the URL
            // is appended. A 150-character text becomes its first 100 characters, then "...", then
            // shareUrl.
            if (shareText.length() > 100) {
                paramShareParams.setText(shareText.substring(0, 100) + "..." + shareUrl);
            } else {
                paramShareParams.setText(shareText + shareUrl);
            }
        } else if (QZone.NAME.equals(platform.getName())) {
            clientForm = "5";
        } else if (TencentWeibo.NAME.equals(platform.getName())) {
            clientForm = "6";
            if (shareText.length() > 100) {
                paramShareParams.setText(shareText.substring(0, 100) + "..." + shareUrl);
            } else {
                paramShareParams.setText(shareText + shareUrl);
            }
        } else if (Wechat.NAME.equals(platform.getName())) {
            clientForm = "3";
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            clientForm = "4";
        } else if (QQ.NAME.equals(platform.getName())) {
            clientForm = "5";
        }

        // Appends the platform code to the title URL as a cf parameter, so a share to WeChat gets
        // "&cf=3".
        paramShareParams.setTitleUrl(shareUrl + "&cf=" + clientForm);
    }

    final void reloadData() {
        if (!ApiClient.isNetworkAvailable(getActivity())) {
           // Offline, the refresh spinner is stopped and the error layout shown, and the current
           // page index is left unchanged.
           doctorListView.onRefreshComplete();
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);//重新加载的时候，加载错误界面应该消失
            // Resets to the first page before loading, so a pull-to-refresh always starts again
            // from page 1.
            this.doctorManager.pageIndex = 1;
            loadDoctors();
        }
    }

    @Override
    public void onRefresh() {
        this.reloadData();
    }

    @Override
    public void onLoadMore() {
        if (this.hasMore) {
            if (!ApiClient.isNetworkAvailable(getActivity())) {
                // Passing 0 closes the load-more footer in every branch that sends no request.
                doctorListView.onLoadMoreComplete(0);
                errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.doctorManager.nextPage();
            this.loadDoctors();
        } else {
            doctorListView.onLoadMoreComplete(0);
        }
    }

    public final void updateAttention(Doctor paramDoctor) {
        if (paramDoctor == null) {
            return;
        }
        Iterator<Doctor> localIterator = this.doctors.iterator();
        // Visits every doctor without stopping at the first match, so all entries with an equal id
        // receive the new attention flag.
        while (true) {
            if (!localIterator.hasNext()) {
                return;
            }
            Doctor localDoctor2 = (Doctor) localIterator.next();
            if (localDoctor2.getId() == paramDoctor.getId()) {
                localDoctor2.setAttention(paramDoctor.isAttention());
            }
        }
    }

}
