/*
 * Hosts the app's main screen: a bottom bar of five tabs whose fragments are swapped by TabManager
 * while selectTab recolors the icons and labels. onCreate wires the inputs that drive the screen:
 * an RxBus subscription, a global receiver for update actions, a local ActionReceiver for message,
 * location and community actions, a location listener and an init request to the server. Red-dot
 * badges are recomputed in refreshTabPoints, with the service-reminder count taken on a pool
 * thread and returned through MainHandler messages 2 and 3. Deep-link URIs in the "uri" extra are
 * routed by handleUri, and the uriHandled flag keeps each URI from being acted on more than once.
 * onDestroy unsubscribes, unregisters both receivers and the location listener, and drops pending
 * handler messages.
 */
package com.calrevan.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.StatsHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.order.OrderApi;
import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.client.ui.common.LinkTypes;
import com.calrevan.client.ui.init.HomeInitializer;
import com.calrevan.client.ui.init.ImMessageDispatcher;
import com.calrevan.client.ui.service.NotificationHelper;
import com.calrevan.client.ui.setup.AppSetup;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StringKeys;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.bean.DataDict;
import com.calrevan.common.database.DatabaseHelper;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.misc.RefreshTabPointsEvent;
import com.calrevan.common.reminder.ReminderCenter;
import com.calrevan.common.utils.AppState;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ThreadPoolHelper;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.ViewAnimUtils;
import com.calrevan.face2face.activity.DoctorDetailNewActivity;
import com.calrevan.forum.ui.activity.PostDetailActivity;
import com.calrevan.forum.ui.presenter.activity.ActivityCenterRemind;
import com.calrevan.lib_loc.LocationListener;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.personal.activity.MyMessageFragmentActivity;
import com.calrevan.personal.event.ClearHomeMessageEvent;
import com.calrevan.personal.event.FinishMainEvent;
import com.calrevan.personal.update.UpdateClickReceiver;
import com.calrevan.personal.update.UpdateDownloader;
import com.calrevan.personal.update.UpdateNotification;
import com.calrevan.prediagnosis.home.bean.HomePageMessageObject;
import com.calrevan.prediagnosis.home.bean.HomePageMessageTask;
import com.calrevan.prediagnosis.home.bean.NavagationEnty;
import com.calrevan.prediagnosis.home.city.activity.SetCityDialog;
import com.calrevan.prediagnosis.home.city.presenter.CityLoadListener;
import com.calrevan.prediagnosis.home.city.presenter.impl.HomeDataPresenter;
import com.calrevan.prediagnosis.home.city.view.HomeView;
import com.calrevan.prediagnosis.home.event.BackgroundChangedEvent;
import com.calrevan.prediagnosis.home.event.MessageRemindEvent;
import com.calrevan.prediagnosis.home.event.ReportEvent;
import com.calrevan.prediagnosis.home.model.HomeMessageEvent;
import com.calrevan.prediagnosis.reminder.mine.MineServiceReminder;
import com.calrevan.utils.StringUtils;
import com.calrevan.webkit.community.controller.NavigationCallback;
import com.calrevan.webkit.community.controller.impl.NavigationPresenter;
import com.calrevan.webkit.community.fragment.IntoCommunityFragment;
import com.calrevan.webkit.community.view.CommunityView;
import com.calrevan.webkit.third.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.rx.RxBus;
import eku.framework.http.HttpClient2;
import app.dorvonia.message.MessageCallback;
import app.dorvonia.message.MessageRegister;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MainEntrance extends BaseFragmentActivity implements View.OnClickListener, HomeView, CommunityView {

    /**
     * Because these keys are static, the user id is read once, when the class is initialized, and
     * not per activity instance; with id 7 the first key is "DOCTORLIST_POINT7".
     */
    public static final String DOCTOR_LIST_POINT_KEY = "DOCTORLIST_POINT" + AppSettings.getInstance().getUserId();
    public static final String USER_POINT_KEY = "USER_POINT" + AppSettings.getInstance().getUserId();

    private RelativeLayout doctorLayout, talkLayout, forumLayout, userLayout, communityLayout;
    private TextView talkText, doctorText, forumText, userText, communityText;
    /**
     * The point icons are badge dots shown and hidden with scale animations; talkPointIcon is
     * toggled only through MainHandler messages 2 and 3.
     */
    private ImageView talkPointIcon, doctorPointIcon, forumPointIcon, userPointIcon, doctorTabIcon, communityTabIcon, userTabIcon, forumTabIcon;
    /**
     * Holds the "order_normal" extra of the latest intent delivered to onNewIntent.
     */
    private String orderTab;
    com.calrevan.client.ui.init.TabManager tabManager;
    private UpdateClickReceiver updateClickReceiver;
    private ActionReceiver actionReceiver;

    /**
     * Created in onCreate, then cleared and set to null in onDestroy.
     */
    private Set<Long> sessionIds;


    /**
     * Both lists are indexed by tab position 0 to 4 in the order Talk, Doctor, Forum, User,
     * Community, which must match the order of the BottomTabAttributes constants because selectTab
     * pairs list index i with values()[i].
     */
    private ArrayList<ImageView> tabIcons;
    private ArrayList<TextView> tabTexts;


    /**
     * Server time of the back press that last showed the exit toast; with 0 the first press takes
     * the toast path whenever server time exceeds 2000.
     */
    private long exitTime = 0;
    /**
     * Starts at -1, which matches no tab index.
     */
    private int selectedTab = -1;
    boolean locationReceived = false;
    private Uri intentUri;
    /**
     * Set once a URI has been routed; onNewIntent resets it so a new intent's URI is processed.
     */
    private boolean uriHandled;
    UpdateNotification updateHelper;
    private Activity activity;
    /**
     * Refreshed from the "LastCustomerServiceCount" entry of ekuPrefs on each
     * RefreshTabPointsEvent; any value above zero lights the user badge.
     */
    int customerServiceCount;

    /**
     * Static callback, so it holds no reference to an activity instance; each incoming string is
     * parsed as JSON and dispatched only while the app is in the foreground, otherwise it is just
     * logged.
     */
    static MessageCallback messageListener = message -> {
        Log.i("im", "receive is " + message);
        if (!AppState.isInBackground()) {
            JSONObject object = JSON.parseObject(message);
            ImMessageDispatcher.getInstance().dispatch(object);
        }
    };
    /**
     * Created in onCreate; refreshDoctorPoint posts its result here from a pool thread.
     */
    Handler mHandler;



    /**
     * Each constant pairs the selected and unselected drawable of one tab, and its ordinal is the
     * tab index; selectTab(2), for example, gives the forum icon Forum.getSelectedId() and the
     * other four their unselected drawables.
     */
    public enum BottomTabAttributes {
        Talk(R.drawable.tab_home_btn_hl, R.drawable.talklist_btn_selector),
        Doctor(R.drawable.tab_doc_btn_hl, R.drawable.doctor_btn_selector),
        Forum(R.drawable.ic_tab_acepack_btn_hl, R.drawable.forum_btn_selector),
        User(R.drawable.tab_personal_btn_hl, R.drawable.user_btn_selector),
        Community(R.drawable.tab_nearby_btn_hl, R.drawable.tab_nearby_btn_nor);

        private int selectedId;
        private int unSelectedId;

        BottomTabAttributes(int selectedId, int unSelectedId) {
            this.selectedId = selectedId;
            this.unSelectedId = unSelectedId;
        }

        public final int getSelectedId() {
            return selectedId;
        }

        public final int getUnSelectedId() {
            return unSelectedId;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state keeps FragmentActivity from restoring old fragment
        // instances; the tab fragments are created again by TabManager further down.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        activity = this;
        AppSetup.init(getApplicationContext());
        setContentView(R.layout.main_entrace_layout);
        // Paired with removeListener in onDestroy.
        LocationManager.getInstance().addListener(locationListener);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Events are observed on the main thread because every branch touches views or finishes
        // the activity; the service count is reloaded before refreshTabPoints so the user badge
        // reflects the stored value.
        subscriptions.add(RxBus.getInstance().toObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> {
            if (event instanceof RefreshTabPointsEvent) {
                customerServiceCount = ekuPrefs.getInt("LastCustomerServiceCount");
                refreshTabPoints();
            } else if (event instanceof ClearHomeMessageEvent) {
                HomePageMessageTask.getInstatnce().clearInstance();
            } else if (event instanceof FinishMainEvent) {
                finish();
            }
        }));
        sessionIds = new HashSet<Long>();
        HomeInitializer.getInstance().init();
        // Registered globally for the three update actions and unregistered in onDestroy.
        updateClickReceiver = new UpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("eku_client_update_pause");
        intentFilter.addAction("eku_client_update_resume");
        intentFilter.addAction("eku_client_updated");
        registerReceiver(updateClickReceiver, intentFilter);

        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calrevan.client.action.receivemsg");
        filter.addAction("reset_status_action");
        filter.addAction("com.calrevan.client.notify_main_page_action");
        filter.addAction("LOCATION_CHECK_COMMUNITY");
        filter.addAction("LOCATION_HIDE_COMMUNITY");
        filter.addAction("LOCATIO_SHOW_COMMUNITY");
        filter.addAction("pub_order_status_update_action_for_home");
        filter.addAction("UPDATE_ACTIVITY_CENTER_REMIND");
        filter.addAction("COMPLETE_INIT_DATA");
        // Registered on the application context's LocalBroadcastManager, so only local broadcasts
        // with these actions reach ActionReceiver; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(actionReceiver, filter);

        tabManager = new com.calrevan.client.ui.init.TabManager();

        // Kept local; afterwards it is reachable only through tabIcons.
        ImageView talkTabIcon = (ImageView) findViewById(R.id.talklist);
        doctorTabIcon = (ImageView) findViewById(R.id.doctorlist);
        forumTabIcon = (ImageView) findViewById(R.id.forum);
        userTabIcon = (ImageView) findViewById(R.id.user);

        talkText = (TextView) findViewById(R.id.talk_text);
        doctorText = (TextView) findViewById(R.id.doctor_text);
        forumText = (TextView) findViewById(R.id.forum_text);
        userText = (TextView) findViewById(R.id.user_text);

        talkLayout = (RelativeLayout) findViewById(R.id.talk_layout);
        doctorLayout = (RelativeLayout) findViewById(R.id.doctor_layout);
        forumLayout = (RelativeLayout) findViewById(R.id.forum_layout);
        userLayout = (RelativeLayout) findViewById(R.id.user_layout);
        talkLayout.setOnClickListener(this);
        doctorLayout.setOnClickListener(this);
        forumLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        communityLayout = (RelativeLayout) findViewById(R.id.community_layout);
        communityTabIcon = (ImageView) findViewById(R.id.iv_community);
        communityText = (TextView) findViewById(R.id.tv_community);
        communityLayout.setOnClickListener(this);

        // List order fixes the tab index used by selectTab and must stay aligned with
        // BottomTabAttributes.
        tabIcons = new ArrayList<>();
        tabIcons.add(talkTabIcon);
        tabIcons.add(doctorTabIcon);
        tabIcons.add(forumTabIcon);
        tabIcons.add(userTabIcon);
        tabIcons.add(communityTabIcon);

        tabTexts = new ArrayList<>();
        tabTexts.add(talkText);
        tabTexts.add(doctorText);
        tabTexts.add(forumText);
        tabTexts.add(userText);
        tabTexts.add(communityText);

        talkPointIcon = (ImageView) findViewById(R.id.iv_talklist_point);
        doctorPointIcon = (ImageView) findViewById(R.id.iv_doctorlistt_point);
        forumPointIcon = (ImageView) findViewById(R.id.forum_point);
        userPointIcon = (ImageView) findViewById(R.id.user_point);

        // Inflated lazily by loadUrl when the community guide has to be shown.
        guideStub = (ViewStub) findViewById(R.id.vs_guide);

        communityPresenter = new NavigationPresenter(this);
        activityCenterRemind = new ActivityCenterRemind(this.getApplicationContext());

        cityPresenter = new HomeDataPresenter(this);
        // Per-user store: the name includes the user id, which is the same store getUserCity and
        // showCitySelectorIfNeeded read.
        commonPrefs = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId());

        //第一次启动清除相关表中数据
        if (!commonPrefs.getBoolean("hasDeleteDraftAndHome")) {
            OrderMessageStore.deleteDraftMessage();
            OrderMessageStore.deleteDraftOrder();
            PrefsStore.getInstance().useStore("pub_order_pre" + AppSettings.getInstance().getUserId()).clear();
            // Flag is stored per user, so this cleanup runs once for each user account on the
            // device.
            commonPrefs.putBoolean("hasDeleteDraftAndHome", true);
        }
        // The home/order tab is the first shown; selectTab(0) only recolors, while switchTab
        // attaches the fragment.
        tabManager.switchTab(this, ModuleTab.PUBORDER, null);
        selectTab(0);

        // Must exist before onResume, where refreshTabPoints schedules refreshDoctorPoint, which
        // posts to this handler.
        mHandler = new MainHandler(this);

        String storedCity = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).getString("user_city");
        // The request carries the locally held versions of the data dictionary, text templates and
        // home banner; placeName is added only when a city has already been stored.
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("dataDictVersion", String.valueOf(AppSettings.getInstance().getDatadictsVersion()));
        requestBody.put("appTextTemplateVersion", String.valueOf(AppSettings.getInstance().getAppTextTemplateVersion()));
        requestBody.put("homeBannerVersion", String.valueOf(AppSettings.getInstance().getHomeBannerVersion()));
        if (!TextUtils.isEmpty(storedCity)) {
            requestBody.put("placeName", storedCity);
        }

        // The response is handled by InitDataCallback, which holds this activity.
        HttpClient2.getInstance().post(null, "/app/init.json", requestBody, new InitDataCallback(this));
        String city = getUserCity();
        // Community URLs are cached per city under "WEB_URL_KEY" plus the city name, so for city
        // "Wuhan" the key is "WEB_URL_KEYWuhan"; loadUrl writes this entry and hideCommunity
        // blanks it.
        String url = PrefsStore.getInstance().useStore("community").getString("WEB_URL_KEY" + city);
        boolean hasCity = !TextUtils.isEmpty(url);
        // A cached non-empty URL shows the community tab at once; without one the tab is hidden
        // until a LOCATION_CHECK_COMMUNITY round trip supplies one.
        if (hasCity) {
            loadUrl(url);
        } else {
            hideCommunity();
        }
        // Runs after the tabs exist because the doctor-tab link type calls selectTab and
        // switchTab.
        handleUri();
        MessageRegister.getInstance().register(messageListener);

        //IM登录
        AppSettings settings = AppSettings.getInstance();
        String account = AppSettings.getYunxinAccount();
        String token = AppSettings.getYunxinToken();
        // Login info is fetched only when both account and token are empty; if either one is
        // stored, no request is made.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(token)) {
            OrderApi.getYxLoginInfo(AccountSavedListener.create(this, settings));
        }
    }


    /**
     * Routes a deep link: query parameter "t" must be present and numeric, since Integer.valueOf
     * throws otherwise, and "d" carries the target id, path or URL. The checks are independent
     * ifs, so every branch whose code equals the type runs.
     */
    private void handleUri() {
        intentUri = getIntent().getParcelableExtra("uri");
        if (!uriHandled && intentUri != null) {

            int type = Integer.valueOf(intentUri.getQueryParameter("t"));
            //保健文章
            if (1099 == type) {
                long articleId = Long.valueOf(intentUri.getQueryParameter("d"));
                Intent intent = new Intent(activity, WebViewActivity.class);
                // With d=42 this becomes the base URL followed by "/article/view.htm?id=42".
                String url = HttpClient2.baseUrl + "/article/view.htm?id=" + articleId;
                intent.putExtra("url", url);
                intent.putExtra("from", 1);
                intent.putExtra("title", intentUri.getQueryParameter("title"));
                activity.startActivity(intent);
            }
            //文章详情
            if (1100 == type) {
                long articleId = Long.parseLong(intentUri.getQueryParameter("d"));
                Intent intent = new Intent(activity, PostDetailActivity.class);
                intent.putExtra("postId", articleId);
                activity.startActivity(intent);
            }
            //医生详情
            if (LinkTypes.DOCTOR_DETAIL == type) {
                int doctorId = Integer.valueOf(intentUri.getQueryParameter("d"));
                Intent intent = new Intent(activity, DoctorDetailNewActivity.class);
                intent.putExtra("DoctorId", doctorId);
                activity.startActivity(intent);
            }

            if (LinkTypes.DOCTOR_TAB == type) {
                // Index 1 is the Doctor tab; recoloring and the fragment switch are separate
                // calls, so both are needed.
                selectTab(1);
                tabManager.switchTab(this, ModuleTab.DOCTOR, null);

            }
            if (LinkTypes.WEB_PAGE == type) {
                String d = intentUri.getQueryParameter("d");
                Intent intent = new Intent(activity, WebViewActivity.class);
                // Here "d" is a relative path; it is prefixed with "/" and completed by
                // HttpClient2.normalizeUrl.
                intent.putExtra("url", HttpClient2.getInstance().normalizeUrl("/" + d));
                activity.startActivity(intent);
            }

            if (1109 == type) {
                String d = intentUri.getQueryParameter("d");
                try {
                    // For this type "d" is a full, URL-encoded address; if decoding throws the
                    // exception, the still-encoded value is opened.
                    d = URLDecoder.decode(d, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", d);
                activity.startActivity(intent);
            }
            //消息首页
            if (1101 == type) {
                Intent intent = new Intent(activity, MyMessageFragmentActivity.class);
                activity.startActivity(intent);
            }
            //健康检测
            if (LinkTypes.HEALTH_CHECK_REPORTS == type) {
                // The report list path comes from settings and is completed the same way as
                // relative web links.
                String url = HttpClient2.getInstance().normalizeUrl("/" + AppSettings.getInstance().getHealthCheckReportListUrl());
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                activity.startActivity(intent);
            }
            // Marking the URI handled and clearing it makes later handleUri calls for the same
            // intent do nothing.
            uriHandled = true;
            intentUri = null;
        }
    }

    /**
     * Clears the image loader's memory cache, then sets every tab: the chosen index gets its
     * selected drawable and pink text, the rest their unselected drawable and the hint color; it
     * does not switch fragments.
     */
    private void selectTab(int index) {
        if (selectedTab != index) {
            ImageLoader.getInstance().clearMemoryCache();
            for (int i = 0; i < tabIcons.size(); i++) {
                if (index == i) {
                    tabIcons.get(i).setImageResource(BottomTabAttributes.values()[i].getSelectedId());
                    tabTexts.get(i).setTextColor(getResources().getColor(R.color.pink));
                } else {
                    tabIcons.get(i).setImageResource(BottomTabAttributes.values()[i].getUnSelectedId());
                    tabTexts.get(i).setTextColor(getResources().getColor(R.color.home_btn_hint));
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("Test", "this is the test");
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        uriHandled = false;
        handleUri();
        orderTab = intent.getStringExtra("order_normal");
        // The extra is matched against the ModuleTab tab strings; a value matching none of the
        // four leaves the current tab unchanged.
        if (orderTab != null) {
            if (orderTab.equals(ModuleTab.PUBORDER.getTab())) {
                selectTab(0);
                tabManager.switchTab(this, ModuleTab.PUBORDER, null);
            } else if (orderTab.equals(ModuleTab.DOCTOR.getTab())) {
                selectTab(1);
                tabManager.switchTab(this, ModuleTab.DOCTOR, null);

            } else if (orderTab.equals(ModuleTab.FOURM.getTab())) {
                selectTab(2);
                tabManager.switchTab(this, ModuleTab.FOURM, null);
            } else if (orderTab.equals(ModuleTab.USER.getTab())) {
                selectTab(3);
                tabManager.switchTab(this, ModuleTab.USER, null);
            }
        }

        int source = intent.getIntExtra("source", -1);
        // Only source 1 stores the VIP value in the user's common store.
        if (source == 1) {
            String vipEnumValue = intent.getStringExtra("vip_enum_value");
            PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putString("vipEnumValue", vipEnumValue);
        }

        handleUri();

        // A report launch posts two ReportEvents: code 1 with no content, then code 2 with the
        // guide text, falling back to the string resource when the setting is empty.
        if (this.getIntent().getBooleanExtra("fromReport", false)) {
            RxBus.getInstance().post(new ReportEvent(1, null));
            String content = AppSettings.getInstance().getReportPicDownGuidContent();
            if (TextUtils.isEmpty(content)) {
                content = getString(R.string.msg_report_guide_content);
            }
            RxBus.getInstance().post(new ReportEvent(2, content));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabManager.getCurrentTab() != null && ModuleTab.COMMUNITY.getTab().equals(tabManager.getCurrentTab().getTab())) {
                boolean handled = ((IntoCommunityFragment) tabManager.currentFragment).handleBackPress();
                if (handled) {
                    return true;
                }
            }
            if ((DateUtils.currentServerTime() - exitTime) > 2000) {
                Toast appExitToast = Toast.makeText(getApplicationContext(), R.string.str_exit_app, Toast.LENGTH_SHORT);
                appExitToast.show();
                exitTime = DateUtils.currentServerTime();
            } else {
                // Stores exitTime, the time of the first of the two presses, not of the closing
                // press.
                PreferenceUtils.putString(getApplicationContext(), "endTime", String.valueOf(exitTime));
                StatsHelper.reportExit(getApplicationContext());
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.talk_layout:
                String type = commonPrefs.getString("user_city");
                HashMap<String, String> map = new HashMap<>();
                map.put("region", type);
                ClickEventUtils.onEvent(40, map);
                selectTab(0);
                tabManager.switchTab(this, ModuleTab.PUBORDER, null);
                if (AppSettings.getInstance().isNewVersion()) {
                    if (ModuleTab.PUBORDER.getTab().equals(tabManager.getCurrentTab().getTab())) {
                        showUpdateDialog();
                    }
                }
                break;
            case R.id.doctor_layout:
                String type1 = commonPrefs.getString("user_city");
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("region", type1);
                ClickEventUtils.onEvent(41, map1);
                selectTab(1);
                tabManager.switchTab(this, ModuleTab.DOCTOR, null);
                break;
            case R.id.forum_layout:
                String type2 = commonPrefs.getString("user_city");
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("region", type2);
                ClickEventUtils.onEvent(43, map2);
                tabManager.switchTab(this, ModuleTab.FOURM, null);
                selectTab(2);
                break;
            case R.id.user_layout:
                String type3 = commonPrefs.getString("user_city");
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("region", type3);
                ClickEventUtils.onEvent(44, map3);
                tabManager.switchTab(this, ModuleTab.USER, null);
                selectTab(3);
                break;
            case R.id.community_layout:
                String type4 = commonPrefs.getString("user_city");
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("region", type4);
                ClickEventUtils.onEvent(42, map4);
                // Despite its name this holds the cached community URL for the current city,
                // passed to the fragment as the WEB_URL_KEY argument.
                String city = PrefsStore.getInstance().useStore("community").getString("WEB_URL_KEY" + getUserCity());
                Bundle args = new Bundle();
                args.putString("WEB_URL_KEY", city);
                tabManager.switchTab(this, ModuleTab.COMMUNITY, args);
                selectTab(4);
                break;
        }
    }

    /**
     * Creates a new UpdateNotification on each call; the dialog can be dismissed only when the
     * update is not forced.
     */
    private void showUpdateDialog() {
        updateHelper = new UpdateNotification();
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("版本升级").setMessage(AppSettings.getInstance().getUpgradeNote()).setPositiveButton(
                "更新", new UpdateDialogClickListener(this));
        Dialog dialog = builder.create();
        dialog.setCancelable(!AppSettings.getInstance().isForceUpdate());
        dialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        ReminderCenter.getInstance().removeObserver(reminderListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on a current tab existing, which the switchTab call in onCreate provides.
        if (AppSettings.getInstance().isNewVersion()) {
            if (ModuleTab.PUBORDER.getTab().equals(tabManager.getCurrentTab().getTab())) {
                showUpdateDialog();
            }
        }

        Log.i("TAG", "=======PPP===>" + getIntent().getStringExtra("order_normal"));
        // First-login tip: both badge flags are set, the dialog points the user to the doctor tab,
        // badges are refreshed, and the tip is cleared so it appears once.
        if (!StringUtils.isEmpty(AppSettings.getInstance().getWebUserFirstLoginTip())) {
            PreferenceUtils.putBoolean(this, DOCTOR_LIST_POINT_KEY, true);
            PreferenceUtils.putBoolean(this, USER_POINT_KEY, true);
            DialogHelper mDialogHelper = new DialogHelper();
            mDialogHelper.showConfirmCloseDialog(this, getString(R.string.prompt), AppSettings.getInstance()
                                                                                              .getWebUserFirstLoginTip() == null ? "" : AppSettings.getInstance()
                    .getWebUserFirstLoginTip(), getString(R.string.goto_my_doctor), new DoctorTabListener(this));
            refreshTabPoints();
            AppSettings.getInstance().setWebUserFirstLoginTip("");
        } else {
            refreshTabPoints();
        }
        refreshHomeMessage();
        // Articles load only when an activity-center entry exists.
        if (ActivityCenterRemind.hasActivityEntry()) {
            activityCenterRemind.loadOnlineArticles();
        }

        // A new observer is created on every resume and removed again in onPause.
        reminderListener = new ReminderListener(this);
        ReminderCenter.getInstance().addObserver(reminderListener);
    }


    /**
     * Dispatches on the broadcast action string; each branch refreshes home data, badges or the
     * community tab.
     */
    final class ActionReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.calrevan.client.action.receivemsg")) {
                refreshHomeMessage();
                refreshTabPoints();
            } else if (intent.getAction().equals("reset_status_action")) {
                // Defaults are -1 for the session id and 0 for jump type and type; the
                // notification is cancelled only for a positive type.
                long doctorId = intent.getLongExtra("sessionId", -1);
                int status = intent.getIntExtra("jumpType", 0);
                int type = intent.getIntExtra("type", 0);
                RxBus.getInstance().post(new HomeMessageEvent(status, doctorId));
                if (type > 0) {
                    NotificationHelper.getInstance().cancelNotification(type, doctorId, status);
                }
            } else if (intent.getAction().equals("pub_order_status_update_action_for_home") || intent.getAction().equals(
                    "com.calrevan.client.notify_main_page_action")) {
                refreshHomeMessage();
            } else if (intent.getAction().equals("home_new_msg_remind_action")) {
                refreshTabPoints();
            } else if (intent.getAction().equals("LOCATION_CHECK_COMMUNITY")) {
                // With a stored city the presenter looks up the community navigation; without one
                // the community tab is hidden.
                String city = getUserCity();
                if (!TextUtils.isEmpty(city)) {
                    communityPresenter.loadNavigation(MainEntrance.this, city);
                } else {
                    hideCommunity();
                }
            } else if (intent.getAction().equals("LOCATIO_SHOW_COMMUNITY")) {
                // The entry arrives as a Serializable extra and its link is shown through loadUrl.
                NavagationEnty entry = (NavagationEnty) intent.getSerializableExtra("COMMUNITY_ENTY_KEY");
                loadUrl(entry.urlLink);
            } else if (intent.getAction().equals("LOCATION_HIDE_COMMUNITY")) {
                hideCommunity();
            } else if (intent.getAction().equalsIgnoreCase("UPDATE_ACTIVITY_CENTER_REMIND")) {
                boolean isNeedShowRemind = intent.getBooleanExtra("IsNeedShowRemind", false);
                // The flag is saved first so refreshForumPoint reads the new value.
                activityCenterRemind.saveRemindFlag(isNeedShowRemind);
                refreshForumPoint();
            } else if (intent.getAction().equalsIgnoreCase("COMPLETE_INIT_DATA")) {
                activityCenterRemind.loadOnlineArticles();
            }
        }
    }

    /**
     * The forum dot shows only when an activity-center entry exists and the
     * "ace_pack_activity_center_remind" flag in ekuPrefs is true; otherwise it is hidden.
     */
    private void refreshForumPoint() {
        if (ActivityCenterRemind.hasActivityEntry()) {
            if (ekuPrefs.getBoolean("ace_pack_activity_center_remind")) {
                ViewAnimUtils.showWithScaleAnimation(forumPointIcon);
            } else {
                ViewAnimUtils.hideWithScaleAnimation(forumPointIcon);
            }
        } else {
            ViewAnimUtils.hideWithScaleAnimation(forumPointIcon);
        }
    }


    /**
     * The doctor dot follows DOCTOR_LIST_POINT_KEY, the talk dot is settled later by
     * refreshDoctorPoint, and the user dot shows if its own flag is set, an unread notification or
     * service count is positive, or either of two ekuPrefs flags is true; the forum dot is
     * refreshed last.
     */
    final void refreshTabPoints() {
        boolean talkListPoint = PreferenceUtils.getBoolean(this, DOCTOR_LIST_POINT_KEY, false);
        if (talkListPoint) {
            ViewAnimUtils.showWithScaleAnimation(doctorPointIcon);
        } else {
            ViewAnimUtils.hideWithScaleAnimation(doctorPointIcon);
        }
        ThreadPoolHelper.execute(this::refreshDoctorPoint);
        boolean userHas = PreferenceUtils.getBoolean(this, USER_POINT_KEY, false);
        if (userHas || ekuPrefs.getInt("unread_notification") > 0 || customerServiceCount > 0 || ekuPrefs.getBoolean(
                "GO_REPORT_UNREAD") || ekuPrefs.getBoolean("USER_HAVE_PACKAGE")) {
            ViewAnimUtils.showWithScaleAnimation(userPointIcon);
        } else {
            ViewAnimUtils.hideWithScaleAnimation(userPointIcon);
        }
        refreshForumPoint();
    }

    //在子线程中统计，结果通过mHandler回到主线程显示
    final void refreshDoctorPoint() {
        // A positive reminder count sends message 2, which shows the dot; zero sends message 3,
        // which hides it.
        boolean hasPointOnList = new MineServiceReminder().getCount() > 0;
        if (hasPointOnList) {
            mHandler.sendEmptyMessage(2);
        } else {
            mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        unregisterReceiver(updateClickReceiver);
        sessionIds.clear();
        sessionIds = null;
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(actionReceiver);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (communityPresenter != null) {
            communityPresenter.detach();
        }
        if (updateTask != null) {
            updateTask.pause();
        }
        LocationManager.getInstance().removeListener(locationListener);
    }

    //根据不同消息的类型设置头像
    private static void refreshHomeMessage() {
        HomePageMessageObject message = HomePageMessageTask.getInstatnce().getMessage();
        if (message != null) {
            if (message.messageType == 1) {
                SQLiteDatabase db = DatabaseHelper.getInstance().getOpenDatabase();
                Cursor cursor = null;
                try {
                    // Selects the content JSON and process status of the order whose id matches
                    // the message.
                    cursor = db.query(DatabaseHelper.getInstance().getTableName("order"), new String[]{"content",
                                                                                                       "processStatus"}, "orderID = ?", new String[]{
                            String.valueOf(message.orderId)}, null, null, null);
                    if (cursor.moveToFirst()) {
                        JSONObject content = JSON.parseObject(cursor.getString(cursor.getColumnIndex("content")));
                        String status = cursor.getString(cursor.getColumnIndex("processStatus"));
                        // Status 0 or 6 sets the sun avatar, but doctor data below overrides it:
                        // status "6" with content holding "did" ends with the doctor avatar sized
                        // 80.
                        if (status != null && (Integer.parseInt(status) == 0 || Integer.parseInt(status) == 6)) {
                            message.content.avatar = AppSettings.getInstance().getKeyValue(StringKeys.HOME_AVATAR_SUN_IMAGE_PATH);
                        }
                        if (content != null) {
                            if (content.containsKey("doctor")) {
                                // The "doctor" key holds a nested JSON string that is parsed again
                                // for avatar and id.
                                JSONObject newOrder = JSON.parseObject(content.getString("doctor"));
                                message.content.avatar = ImageUrlUtils.getSizedUrl(newOrder.getString("avatar"), 80);
                                message.doctorId = newOrder.getInteger("id");
                            } else if (content.containsKey("did")) {
                                message.content.avatar = ImageUrlUtils.getSizedUrl(content.getString("doctorAvatar"), 80);
                                message.doctorId = content.getInteger("did");
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any query or parse error is only printed; the message is still stored with
                    // whatever fields were already set.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (message.messageType == 2) {
                SQLiteDatabase db = DatabaseHelper.getInstance().getOpenDatabase();
                Cursor cursor = null;
                try {
                    cursor = db.query(DatabaseHelper.getInstance().getTableName("face2face_status"), new String[]{
                                              "extString1"}, "face2FaceOrderId = ?", new String[]{
                                              String.valueOf(message.orderId)}, null, null, null);
                    if (cursor.moveToFirst()) {
                        JSONObject content = JSON.parseObject(cursor.getString(cursor.getColumnIndex("extString1")));
                        // In the "doctor" branch of this type only the avatar is set, leaving
                        // doctorId as it was.
                        if (content.containsKey("doctor")) {
                            JSONObject newOrder = JSON.parseObject(content.getString("doctor"));
                            message.content.avatar = ImageUrlUtils.getSizedUrl(newOrder.getString("avatar"), 80);
                        } else if (content.containsKey("did")) {
                            message.content.avatar = ImageUrlUtils.getSizedUrl(content.getString("doctorAvatar"), 80);
                            message.doctorId = content.getInteger("did");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (message.messageType == 3) {
                message.content.avatar = AppSettings.getInstance().getKeyValue(StringKeys.HOME_AVATAR_SMILE_IMAGE_PATH);
            } else if (message.messageType == 4 || message.messageType == 5) {
                message.content.avatar = AppSettings.getInstance().getNurseAlreadyReceiveOrderImg();
            }
            HomePageMessageTask.getInstatnce().updateMessage(message);
            RxBus.getInstance().post(new HomeMessageEvent(1));
        }
    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void showHomeData(int code, String message) {
        PrefsStore commonStore = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId());
        String userCity = commonStore.getString("user_city");
        if (TextUtils.isEmpty(userCity)) {
            commonStore.putString("user_city", locatedCity);
            Intent intent = new Intent("location_change");
            intent.putExtra("city", locatedCity);
            LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
            Intent checkIntent = new Intent("LOCATION_CHECK_COMMUNITY");
            LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(checkIntent);
        }
    }

    @Override
    public final void showError(String errorMessage) {
        showCitySelectorIfNeeded();
    }

    /**
     * Reads the same per-user store and "user_city" key that onCreate and the click events use.
     */
    private static String getUserCity() {
        return PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).getString("user_city");
    }

    final void showCitySelectorIfNeeded() {
        String uCity = PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).getString(
                "user_city");
        if (TextUtils.isEmpty(uCity)) {
            Intent intent = new Intent(this, SetCityDialog.class);
            startActivity(intent);
        }
    }


    //城市是否在可定位城市列表中
    static boolean isCityInLocateList(String city) {
        String dataCities = AppSettings.getInstance().getKeyValue("locate_city");
        if (StringUtils.isEmpty(dataCities)) {
            return false;
        }
        ArrayList<DataDict> cities = null;
        try {
            cities = (ArrayList<DataDict>) JSON.parseArray(dataCities, DataDict.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cities == null || cities.isEmpty()) {
            return false;
        }
        for (DataDict dict : cities) {
            if (city.equals(dict.getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    //弹出提示框，确认后交给CityConfirmListener切换到city
    void showPromptDialog(String message, String city, String confirmText, String cancelText) {
        new DialogHelper().showConfirmCancelDialog(this, message, confirmText, cancelText, new CityConfirmListener(this, city));
    }

    /**
     * Only recolors the bar; no fragment is switched.
     */
    void selectDoctorTab() {
        selectTab(1);
    }


    private NavigationCallback communityPresenter;
    private rx.subscriptions.CompositeSubscription subscriptions;
    PrefsStore ekuPrefs;
    private PrefsStore commonPrefs;
    private ActivityCenterRemind activityCenterRemind;
    /**
     * Assigned outside this class's shown code paths; onDestroy pauses it when set.
     */
    UpdateDownloader updateTask;
    private ReminderCenter.ReminderObserver reminderListener;
    CityLoadListener cityPresenter;

    {
        ekuPrefs = PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId());
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive, and drops messages once
     * it is gone. Message 1 posts BackgroundChangedEvent and starts location updates; messages 2
     * and 3 show or hide the talk dot and post MessageRemindEvent 1 or 2.
     */
    private static final class MainHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public MainHandler(Activity context) {
            this.activityRef = new WeakReference<Activity>(context);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainEntrance host = (MainEntrance) activityRef.get();
            if (host != null) {
                switch (msg.what) {
                    case 1:
                        RxBus.getInstance().post(new BackgroundChangedEvent());
                        LocationManager.getInstance().start();
                        break;
                    case 2:
                        ViewAnimUtils.showWithScaleAnimation(host.talkPointIcon);
                        RxBus.getInstance().post(new MessageRemindEvent(1));
                        break;
                    case 3:
                        ViewAnimUtils.hideWithScaleAnimation(host.talkPointIcon);
                        RxBus.getInstance().post(new MessageRemindEvent(2));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    ViewStub guideStub;
    /**
     * Built at construction with this activity, registered in onCreate and removed in onDestroy.
     */
    LocationListener locationListener = new CityLocationListener(this);
    /**
     * City value that showHomeData stores when the user has none.
     */
    String locatedCity;

    @Override
    public final void loadUrl(String url) {
        communityLayout.setVisibility(View.VISIBLE);
        PrefsStore.getInstance().useStore("community").putString("WEB_URL_KEY" + getUserCity(), url);
        PrefsStore discountStore = PrefsStore.getInstance().useStore("common");
        int howOften = discountStore.getInt("isMainCommunityGuideShowed");
        if (howOften != 3) {
            // Making a ViewStub visible inflates it on first use, which is why the guide views are
            // looked up only after this call.
            guideStub.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_guide_content);
            ImageView iconView = (ImageView) findViewById(R.id.iv_main_community);
            RelativeLayout guideView = (RelativeLayout) findViewById(R.id.rl_guide);

            GuideDismissListener listener = new GuideDismissListener(this, discountStore);
            linearLayout.setOnClickListener(listener);
            iconView.setOnClickListener(listener);
            guideView.setOnClickListener(guideClickListener);
        }
    }

    private View.OnClickListener guideClickListener = new NoopClickListener(this);

    @Override
    public final void hideCommunity() {
        if (communityLayout.getVisibility() != View.GONE) {
            if (this.tabManager.getCurrentTab() != null && !TextUtils.isEmpty(this.tabManager.getCurrentTab().getTab())) {
                if (!ModuleTab.PUBORDER.getTab().equals(this.tabManager.getCurrentTab().getTab())) {
                    onClick(talkLayout);
                }
            }
            communityLayout.setVisibility(View.GONE);
            tabManager.removeTab(this, ModuleTab.COMMUNITY.getTab());
            PrefsStore.getInstance().useStore("community").putString("WEB_URL_KEY" + getUserCity(), "");
        }

    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
