/*
 * Runs the main tabbed screen: it builds the bottom tab bar, swaps tab content through TabManager,
 * keeps red-dot badges and a pending-talk shortcut up to date, and shows update, notice and guide
 * overlays. onCreate wires the views in a fixed order, registers a system receiver and a local
 * receiver, posts the init request and starts the location client; onDestroy undoes the receivers,
 * handlers and location client. Every tab change pairs selectTab, which only repaints icons and
 * labels, with tabManager.switchTab, which changes content. pendingOrderId is shared state:
 * loadHomeMessageAvatar sets it on each resume, and the floating talk button and openTalk read and
 * reset it. Guide progress is kept as ints 1, 2 or 3 in the unsuffixed "common" store, written by
 * saveGuideState and markGuideDone and read by showGuideOverlay.
 */
package com.calrevan.client.ui.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.ActivityStack;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.commons.ConfigKeys;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderType;
import com.calrevan.client.coreflow.utils.ButtonUtils;
import com.calrevan.client.db.ChatDataStore;
import com.calrevan.client.db.DatabaseManager;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.net.RequestHandle;
import com.calrevan.client.notification.UpdateClickReceiver;
import com.calrevan.client.notification.UpdateNotification;
import com.calrevan.client.reciever.SmsClickReceiver;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.city.activity.SetCityDialog;
import com.calrevan.client.ui.diagnose.activity.TalkActivity;
import com.calrevan.client.ui.main.bean.NavagationEnty;
import com.calrevan.client.ui.main.presenter.HomePresenter;
import com.calrevan.client.ui.main.presenter.impl.HomePresenterImpl;
import com.calrevan.client.ui.main.task.HomePageMessageObject;
import com.calrevan.client.ui.main.task.HomePageMessageTask;
import com.calrevan.client.ui.main.view.MainView;
import com.calrevan.client.ui.manager.PushRegistrationManager;
import com.calrevan.client.ui.manager.TabManager;
import com.calrevan.client.utils.ActivityUtil;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.TaskRunner;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.client.utils.listener.CityListener;
import com.calrevan.client.utils.listener.GuideListener;
import com.calrevan.client.utils.presenter.CityPresenter;
import com.calrevan.client.utils.presenter.GuideHelper;
import com.calrevan.client.utils.presenter.impl.CityPresenterImpl;
import com.calrevan.client.utils.presenter.impl.GuideHelperImpl;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ums.UmsAgent;

/**
 * The MainView, CityListener and GuideListener callbacks further down are driven by the presenters
 * created in onCreate.
 */
public class MainEntrance extends BaseFragmentActivity implements View.OnClickListener, MainView, CityListener, GuideListener
{
  /**
   * Time of the back press that last showed the exit toast; a second press within 2000 ms of it
   * finishes the activity.
   */
  private long lastBackPressTime = 0;
  TabManager tabManager;
  HomePresenter homePresenter;
  /**
   * Starts at -1, which no tab index equals, so the first selectTab call always repaints the bar.
   */
  private int currentTabIndex = -1;
  RequestHandle presenter;
  private String currentTag;
  /**
   * -1 means no pending home message. When it holds an order id, the floating talk button opens
   * TalkActivity for that order instead of starting a new consultation.
   */
  private long pendingOrderId = -1L;

  boolean guideDismissed = false;

  /**
   * Preference keys for the red-dot flags. The config suffix keeps them apart per configuration,
   * and updateRedDots reads each one as a boolean.
   */
  public static final String talkPointKey = "TALKLIST_POINT" + AppConfig2.getInstance().getSuffix();
  public static final String doctorPointKey = "DOCTORLIST_POINT" + AppConfig2.getInstance().getSuffix();
  public static final String forumPointKey = "FORUM_POINT" + AppConfig2.getInstance().getSuffix();
  public static final String userPointKey = "USER_POINT" + AppConfig2.getInstance().getSuffix();

  /**
   * Index-aligned with BottomTabAttributes and with tabLabels: talk, doctor, forum, user,
   * community.
   */
  private ArrayList<ImageView> tabIcons;
  private ArrayList<TextView> tabLabels;
  private ImageView doctorIcon;
  private ImageView forumIcon;
  private ImageView communityIcon;
  private ImageView userIcon;
  private TextView talkLabel;
  private TextView doctorLabel;
  private TextView forumLabel;
  private TextView userLabel;
  private TextView communityLabel;
  private RelativeLayout talkTab;
  private RelativeLayout doctorTab;
  private RelativeLayout forumTab;
  private RelativeLayout userTab;
  private RelativeLayout communityTab;
  private ImageView talkFabIcon;
  RelativeLayout talkPopupLayout;
  private TextView talkBadgeText;
  /**
   * Assigned in onCreate from a different view than the talk icon placed in tabIcons.
   */
  static ImageView talkIcon;
  private ImageView doctorRedDot;
  private ImageView forumRedDot;
  private ImageView userRedDot;
  /**
   * Both are loaded from preferences by refreshBadges; a customerServiceCount above zero turns on
   * the user red dot.
   */
  int appointmentCount;
  int customerServiceCount;
  private UpdateClickReceiver messageReceiver;
  private MainBroadcastReceiver broadcastReceiver;
  UpdateNotification notificationHelper;
  /**
   * Created in onCreate, emptied by openTalk and set to null in onDestroy.
   */
  private Set<Long> pendingIds;
  /**
   * Holds a popup built by showGuidePopup; dismissGuidePopup sets it back to null, so a later call
   * builds a fresh one.
   */
  private PopupWindow guidePopup;
  CityPresenter guideManager;
  private GuideHelper guideHelper;
  PreferenceStore guidePrefs;
  /**
   * Loaded from "isGuideRead" in the "initData" store and set true by showGuideIfNeeded; the guide
   * overlay is only offered while it is true.
   */
  private boolean guideRead;
  private DisplayImageOptions defaultOptions;
  private boolean resumed;
  /**
   * onPause removes any queued message with what 1 from this handler, and onDestroy removes
   * everything queued on it.
   */
  Handler handler = new Handler(new HandlerCallback(this));

  Handler delayHandler;
  /**
   * These static listeners are set through the public static setters and outlive any single
   * instance; onDestroy resets only orderListener and homeListener.
   */
  private static MainTabListener locationListener;
  String userCity;
  static PublishListener refreshListener;
  static MessageRemovalListener orderListener;
  static ReminderListener homeListener;
  private View.OnClickListener communityGuideClickListener = new CommunityGuideClickListener(this);
  ViewStub communityGuideStub;
  private RelativeLayout communityGuideLayout;
  public CityLocationListener cityLocationListener;
  LocationClient locationClient;

  /**
   * appPrefs supplies the unread-notification count, the report flag and the customer service
   * count; appointmentPrefs supplies the appointment count read in refreshBadges.
   */
  PreferenceStore appPrefs = new PreferenceStore(EkuApplication.appContext, "eku_sp" + AppConfig2.getInstance().getSuffix());
  PreferenceStore appointmentPrefs = new PreferenceStore(EkuApplication.appContext, "eku_client_appointment_count" + AppConfig2.getInstance().getSuffix());
  /**
   * Written only by setPendingCount, which then refreshes the badges.
   */
  private int pendingCount = 0;

  // Static helpers used by the listener classes of this screen.
  static void showCancelConfirmDialog(MainEntrance entrance, String title, String message, String buttonText)
  {
    CommonDialogBuilder builder = new CommonDialogBuilder();
    builder.showCancelConfirmDialog(entrance, title, message, buttonText, new CancelConfirmListener(entrance));
    builder.show();
  }

  /**
   * Repaints only the bar so the doctor tab looks selected; it does not switch the tab content.
   */
  static void selectDoctorTab(MainEntrance entrance)
  {
    entrance.selectTab(1);
  }

  /**
   * Reads the same suffixed "common" store and "user_city" key that onCityLocated writes and
   * checkCitySelection checks.
   */
  static String getSavedUserCity()
  {
    return new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getSuffix()).getString("user_city");
  }

  /**
   * Always returns true, so a caller can return it directly as a listener result.
   */
  static boolean markGuideDismissed(MainEntrance entrance)
  {
    entrance.guideDismissed = true;
    return true;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // Dropping the saved fragment state before super.onCreate stops the support library from
    // restoring old tab fragments, which would otherwise sit beside the ones TabManager creates.
    if (paramBundle != null) {
      paramBundle.putParcelable("android:support:fragments", null);
    }
    super.onCreate(paramBundle);
    setContentView(2130968781);

    // Registers this screen on the app-wide activity stack.
    ActivityStack.push(this);

    this.defaultOptions = ImageOptionsFactory.create(2130838020, 2130838020);

    this.pendingIds = new HashSet();
    PushRegistrationManager.getInstance().register(this, true);

    // System receiver for the update pause, resume and finished actions; onDestroy unregisters it.
    this.messageReceiver = new UpdateReceiverImpl(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("eku_client_update_pause");
    localIntentFilter.addAction("eku_client_update_resume");
    localIntentFilter.addAction("eku_client_updated");
    registerReceiver(this.messageReceiver, localIntentFilter);

    // Local receiver for incoming messages, status resets, main-page notifications, community
    // show/hide/check and order status updates. The action strings must match the senders exactly,
    // and onDestroy unregisters it.
    this.broadcastReceiver = new MainBroadcastReceiver(this);
    IntentFilter localIntentFilter1 = new IntentFilter();
    localIntentFilter1.addAction("com.calrevan.client.action.receivemsg");
    localIntentFilter1.addAction("reset_status_action");
    localIntentFilter1.addAction("com.calrevan.client.notify_main_page_action");
    localIntentFilter1.addAction("LOCATION_CHECK_COMMUNITY");
    localIntentFilter1.addAction("LOCATION_HIDE_COMMUNITY");
    localIntentFilter1.addAction("LOCATIO_SHOW_COMMUNITY");
    localIntentFilter1.addAction("pub_order_status_update_action_for_home");
    LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(this.broadcastReceiver, localIntentFilter1);

    this.tabManager = new TabManager();

    // This local talk icon is the one placed in tabIcons at index 0; the static talkIcon is set
    // later from another view.
    ImageView talkIcon = (ImageView)findViewById(2131559471);
    this.doctorIcon = ((ImageView)findViewById(2131559474));
    this.forumIcon = ((ImageView)findViewById(2131559482));
    this.userIcon = ((ImageView)findViewById(2131559486));
    talkLabel = (TextView)findViewById(2131559472);
    doctorLabel = (TextView)findViewById(2131558998);
    forumLabel = (TextView)findViewById(2131559483);
    userLabel = (TextView)findViewById(2131559487);
    this.talkTab = ((RelativeLayout)findViewById(2131559029));
    this.doctorTab = ((RelativeLayout)findViewById(2131558995));
    this.forumTab = ((RelativeLayout)findViewById(2131559481));
    this.userTab = ((RelativeLayout)findViewById(2131559485));
    this.talkFabIcon = ((ImageView)findViewById(2131559489));
    this.talkPopupLayout = ((RelativeLayout)findViewById(2131559490));
    this.talkBadgeText = ((TextView)findViewById(2131559491));
    talkTab.setOnClickListener(this);
    doctorTab.setOnClickListener(this);
    this.forumTab.setOnClickListener(this);
    this.userTab.setOnClickListener(this);
    communityTab = (RelativeLayout)findViewById(2131559476);
    communityIcon = (ImageView)findViewById(2131559477);
    communityLabel = (TextView)findViewById(2131559478);
    this.communityTab.setOnClickListener(this);
    this.talkFabIcon.setOnClickListener(this);
    talkPopupLayout.setOnClickListener(this);
    // The add order must follow BottomTabAttributes, because selectTab pairs tabIcons.get(i) with
    // values()[i].
    this.tabIcons = new ArrayList();
    this.tabIcons.add(talkIcon);
    this.tabIcons.add(this.doctorIcon);
    this.tabIcons.add(this.forumIcon);
    this.tabIcons.add(this.userIcon);
    tabIcons.add(communityIcon);
    this.tabManager.switchTab(this, ModuleTab.PUBORDER, null);
    // selectTab loops over tabIcons and calls tabLabels.get(i), so this list must be filled before
    // selectTab(0) runs, or that call would fail.
    this.tabLabels = new ArrayList();
    this.tabLabels.add(talkLabel);
    this.tabLabels.add(doctorLabel);
    this.tabLabels.add(forumLabel);
    this.tabLabels.add(userLabel);
    this.tabLabels.add(communityLabel);
    selectTab(0);

    MainEntrance.talkIcon = ((ImageView)findViewById(2131559473));
    this.doctorRedDot = ((ImageView)findViewById(2131559475));
    this.forumRedDot = ((ImageView)findViewById(2131559484));
    this.userRedDot = ((ImageView)findViewById(2131559488));

    communityGuideStub = ((ViewStub)findViewById(2131559493));
    this.homePresenter = new HomePresenterImpl(this);
    this.guideManager = new CityPresenterImpl(this);
    this.guideHelper = new GuideHelperImpl(this);
    // Guide state uses the "common" store without the suffix, a different name from the suffixed
    // store used for user_city.
    this.guidePrefs = new PreferenceStore(EkuApplication.appContext, "common");

    this.guideRead = new PreferenceStore(EkuApplication.appContext, "initData").getBoolean("isGuideRead");

    PreferenceStore localSharedPreferenceUtils = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getSuffix());
    // One-time cleanup: cached chat data and drafts are cleared once, then the flag is set so
    // later launches skip this step.
    if (!localSharedPreferenceUtils.getBoolean("hasDeleteDraft")) {
      ChatDataStore.clearCache();
      ChatDataStore.deleteDrafts();
      localSharedPreferenceUtils.putBoolean("hasDeleteDraft", true);
    }

    this.delayHandler = new DelayHandlerCallback(this);

    // Sends the data dictionary, text template and home banner versions held on the device;
    // InitResponseHandler handles the reply.
    RequestParams params = new RequestParams();
    params.put("dataDictVersion", AppConfig2.getInstance().getDataDictVersion() + "");
    params.put("appTextTemplateVersion", AppConfig2.getTextTemplateVersion() + "");
    params.put("homeBannerVersion", AppConfig2.getHomeBannerVersion());
    ApiClient.post("/app/init.json", params, new InitResponseHandler(this));
    this.cityLocationListener = new CityLocationListener(this);
    // Baidu location client: GPS on, bd09ll coordinates, a 1000 ms scan span, address lookup and a
    // 10 000 ms timeout. Fixes go to cityLocationListener, and onDestroy unregisters the listener
    // and stops the client.
    this.locationClient = new LocationClient(EkuApplication.appContext);

    this.locationClient.registerLocationListener(this.cityLocationListener);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setCoorType("bd09ll");
    option.setScanSpan(1000);
    option.setIsNeedAddress(true);
    option.setTimeOut(10 * 1000);
    this.locationClient.setLocOption(option);
    this.locationClient.start();

    // Hides the community tab at start. The current tab is already PUBORDER here, so
    // hideCommunityEntry does not redirect through onClick.
    hideCommunityEntry();

    // Handles an SMS payload when the activity is launched fresh; onNewIntent repeats this for a
    // reused instance.
    handleSmsIntent();
  }

  private void handleSmsIntent()
  {
    // A non-empty "smsData" extra is forwarded as "url" in an explicit broadcast to
    // SmsClickReceiver; an absent or empty extra does nothing.
    String str = getIntent().getStringExtra("smsData");
    if (!StringUtils.isEmpty(str)) {
      Intent localIntent = new Intent(this, SmsClickReceiver.class);
      localIntent.putExtra("url", str);
      localIntent.setAction("com.calrevan.client.SMS_CLICK_RECEIVER");
      sendBroadcast(localIntent);
      LogUtils.i("TAG", "=============>SEND NOTIFICATION");
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  /**
   * Repaints the bar only when the index differs from currentTabIndex, clearing the image memory
   * cache first. For example, selectTab(2) gives forum its selected icon and highlight colour, and
   * gives the other four tabs their unselected icon and the plain colour.
   */
  private void selectTab(int paramInt)
  {
    if (currentTabIndex != paramInt) {
      ImageLoader.getInstance().clearMemoryCache();
      for (int i = 0; i < tabIcons.size(); i++)
      {
        if (paramInt == i)
        {
          ((ImageView)tabIcons.get(i)).setImageResource(BottomTabAttributes.values()[i].getSelectedId());
          ((TextView)tabLabels.get(i)).setTextColor(getResources().getColor(2131624054));
        }
        else {
          ((ImageView)tabIcons.get(i)).setImageResource(BottomTabAttributes.values()[i].getUnSelectedId());
          ((TextView)tabLabels.get(i)).setTextColor(getResources().getColor(2131624019));
        }
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    paramBundle.putString("Test", "this is the test");
    super.onSaveInstanceState(paramBundle);
  }

  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // Replaces the stored intent so that handleSmsIntent and the log in onResume read this new
    // intent and not the launch one.
    setIntent(paramIntent);
    // The "order_normal" tag picks the tab by matching ModuleTab tab names and is also handed to
    // OrderBusiness. A null tag, or one that matches none of the four names (such as community),
    // leaves the current tab as it is.
    this.currentTag = paramIntent.getStringExtra("order_normal");
    if (this.currentTag != null)
      if (this.currentTag.equals(ModuleTab.PUBORDER.getTab()))
      {
        selectTab(0);
        OrderBusiness.getInstance().setTagString(this.currentTag);
        this.tabManager.switchTab(this, ModuleTab.PUBORDER, null);
      }
      else if (this.currentTag.equals(ModuleTab.DOCTOR.getTab()))
      {
        selectTab(1);
        OrderBusiness.getInstance().setTagString(this.currentTag);
        this.tabManager.switchTab(this, ModuleTab.DOCTOR, null);
      }
      else if (this.currentTag.equals(ModuleTab.FOURM.getTab()))
      {
        selectTab(2);
        OrderBusiness.getInstance().setTagString(this.currentTag);
        this.tabManager.switchTab(this, ModuleTab.FOURM, null);
      }
      else if (this.currentTag.equals(ModuleTab.USER.getTab()))
      {
        selectTab(3);
        OrderBusiness.getInstance().setTagString(this.currentTag);
        this.tabManager.switchTab(this, ModuleTab.USER, null);
      }
    // Checked after the tag, so a return-home request always ends on the talk tab, even if the tag
    // chose another.
    if (paramIntent.getBooleanExtra("eku_client_return_home", false))
    {
      selectTab(0);
      this.tabManager.switchTab(this, ModuleTab.PUBORDER, null);
    }

    // With source 1, the vip_enum_value extra, which may be absent, is saved into the suffixed
    // "common" store.
    if (paramIntent.getIntExtra("source", -1) == 1) {
      new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getSuffix()).putString("vipEnumValue", paramIntent.getStringExtra("vip_enum_value"));
    }

    handleSmsIntent();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK. Returning true consumes it, so the default back handling never
    // closes the screen on the first press.
    if (paramInt == 4)
    {
      if (tabManager.getCurrentTab() != null)
      {
        if (ModuleTab.COMMUNITY.getTab().equals(tabManager.getCurrentTab().getTab()));
      }

      // Two presses are needed to exit. A press at 10000 ms shows the toast and records 10000; a
      // press at 11500 ms is within 2000 ms, so it exits. A press at 12500 ms instead shows the
      // toast again and records the new time.
      if (DateUtils.now() - lastBackPressTime > 2000L)
      {
        Toast.makeText(getApplicationContext(), 2131165781, Toast.LENGTH_SHORT).show();

        lastBackPressTime = DateUtils.now();
      } else {
        // Saves the earlier recorded press time as "endTime" and reports the exit to UmsAgent
        // before finishing.
        ActivityUtil.putValue(getApplicationContext(), "endTime", String.valueOf(lastBackPressTime));
        UmsAgent.onAppExit(getApplicationContext());
        finish();
      }
      return true;
    }

    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public void onClick(View paramView)
  {
    // Any click first closes an open guide popup, so the popup never stays over the new tab.
    if ((this.guidePopup != null) && (this.guidePopup.isShowing())) {
      dismissGuidePopup();
    }
    switch (paramView.getId()) {
    // Doctor tab: repaint index 1 and switch to the DOCTOR content.
    case 2131558995:
      selectTab(1);
      this.tabManager.switchTab(this, ModuleTab.DOCTOR, null);
      break;
    // Talk tab: after switching, a pending update dialog takes priority and the guide overlay is
    // skipped; only when no update is available does a read guide get shown.
    case 2131559029:
      selectTab(0);
      this.tabManager.switchTab(this, ModuleTab.PUBORDER, null);
      if (AppConfig2.getInstance().isUpdateAvailable()) {
        if (ModuleTab.PUBORDER.getTab().equals(this.tabManager.getCurrentTab().getTab()))
          showVersionUpdateDialog();
        break;
      }
      if (this.guideRead) {
        showGuideOverlay();
      }
      break;
    // Community tab: the stored navigation entry supplies the page link. Missing or unparsable
    // JSON leaves the entry null, so the click does nothing.
    case 2131559476:
      String str = new PreferenceStore(EkuApplication.appContext, "community" + AppConfig2.getInstance().getSuffix()).getString("WEB_URL_KEY");

      if (!TextUtils.isEmpty(str)) {
        NavagationEnty localNavagationEnty = null;
        // Parse errors are swallowed on purpose; a null entry is the signal to ignore the click.
        try {
          localNavagationEnty = (NavagationEnty)JSON.parseObject(str, NavagationEnty.class);
        }
        catch (Throwable localThrowable) {
        }
        if (localNavagationEnty != null) {
          Bundle localBundle = new Bundle();
          localBundle.putString("WEB_URL_KEY", localNavagationEnty.urlLink);
          this.tabManager.switchTab(this, ModuleTab.COMMUNITY, localBundle);
          selectTab(4);
        }
      }
      break;
    // Forum and user tabs switch content first and then repaint the bar.
    case 2131559481:
      this.tabManager.switchTab(this, ModuleTab.FOURM, null);
      selectTab(2);
      break;
    case 2131559485:
      this.tabManager.switchTab(this, ModuleTab.USER, null);
      selectTab(3);
      break;
    // Floating talk button, guarded against fast double clicks. With no pending order it records
    // an empty-order type in the "order" store and opens TellPatientConditionActivity; otherwise
    // it opens the pending talk.
    case 2131559489:
      if (!ButtonUtils.isFastDoubleClick())
      {
        if (this.pendingOrderId == -1L) {
          new PreferenceStore(this, "order").putString("orderType", OrderType.EmptyOrder.getOrderType());
          startActivity(new Intent(this, TellPatientConditionActivity.class));
        }
        else {
          openTalk();
        }
      }
      break;
    // The talk popup always opens the talk, even when pendingOrderId is -1.
    case 2131559490:
      openTalk();
      break;
    // Both ids lead to the one-time guide check.
    case 2131559466:
    case 2131560198:
      showGuideIfNeeded();
    }
  }

  private void openTalk()
  {
    // Passes pendingOrderId as a string before resetting it to -1. It then hides the popup (8 is
    // GONE) and restores the default button image, so the next button click starts a new
    // consultation.
    this.pendingIds.clear();
    Intent localIntent = new Intent("com.calrevan.client.ui.TALK");
    localIntent.setClass(this, TalkActivity.class);
    localIntent.putExtra("NOTIFICATION_DATA", String.valueOf(this.pendingOrderId));
    startActivity(localIntent);
    this.pendingOrderId = -1L;
    this.talkPopupLayout.setVisibility(8);
    this.talkFabIcon.setImageDrawable(getResources().getDrawable(2130838020));
  }

  /**
   * A new UpdateNotification is made on each call. The dialog can be cancelled only when the
   * update is not forced, and UpdateDialogListener handles the positive button.
   */
  private void showVersionUpdateDialog() {
    notificationHelper = new UpdateNotification();
    AlertDialog localAlertDialog = new AlertDialog.Builder(this).setTitle("版本升级").setMessage(AppConfig2.getInstance().getUpdateMessage()).setPositiveButton("更新", new UpdateDialogListener(this)).create();
    localAlertDialog.setCancelable(!AppConfig2.getInstance().isUpdateForced());
    localAlertDialog.show();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Cleared so callbacks can tell the screen is no longer in front; the queued message 1 is
    // dropped so it cannot fire while paused.
    this.resumed = false;
    this.handler.removeMessages(1);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.resumed = true;
    // The update dialog is offered on each resume, but only while the talk tab is current.
    if ((AppConfig2.getInstance().isUpdateAvailable()) && 
      (ModuleTab.PUBORDER.getTab().equals(this.tabManager.getCurrentTab().getTab())))
      showVersionUpdateDialog();
    Log.i("TAG", "=======PPP===>" + getIntent().getStringExtra("order_normal"));
    // A pending notice sets the doctor and user red-dot flags and shows a dialog, and is then
    // emptied so it is shown only once. updateRedDots runs on both branches.
    if (!StringUtils.isEmpty(EkuApplication.getNoticeStore().getValue())) {
      ActivityUtil.putValue(this, doctorPointKey, true);
      ActivityUtil.putValue(this, userPointKey, true);
      new CommonDialogBuilder().showDialog(this, getString(2131165655), EkuApplication.getNoticeStore().getValue() == null ? "" : EkuApplication.getNoticeStore().getValue(), getString(2131165497), new DialogCallback(this));

      updateRedDots();
      EkuApplication.getNoticeStore().setValue("");
    } else {
      updateRedDots();
    }
    // Refreshed on each resume so the talk shortcut reflects the latest home message.
    loadHomeMessageAvatar();
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);

    // Gaining focus on the talk tab shows the overlay if the guide is read. Losing focus dismisses
    // the popup but leaves guidePopup set; because it is no longer showing, showGuidePopup will
    // build a new one.
    if (paramBoolean)
    {
      if (!ModuleTab.PUBORDER.getTab().equals(this.tabManager.getCurrentTab().getTab())) return;
      if (this.guideRead)
        showGuideOverlay();
    }
    else {
      if ((this.guidePopup == null) || (!this.guidePopup.isShowing())) return;
      this.guidePopup.dismiss();
    }
  }

  final void updateRedDots()
  {
    // Each dot follows its flag. For the user dot, any one source is enough: an unread count of 0
    // with customerServiceCount 2 still shows it. RedDotTask runs off this path through
    // TaskRunner.
    if (ActivityUtil.getBoolean(this, doctorPointKey, false)) {
      ViewUtils.show(this.doctorRedDot);
    } else
    {
      ViewUtils.hide(this.doctorRedDot);
    }
    TaskRunner.execute(new RedDotTask(this));
    if ((ActivityUtil.getBoolean(this, userPointKey, false)) || (this.appPrefs.getInt("unread_notification") > 0) || (this.customerServiceCount > 0) || (this.appPrefs.getBoolean("GO_REPORT_UNREAD")))
    {
      ViewUtils.show(this.userRedDot);
    } else
    {
      ViewUtils.hide(this.userRedDot);
    }

    if (ActivityUtil.getBoolean(this, forumPointKey, false)) {
      ViewUtils.show(this.forumRedDot);
    } else
      ViewUtils.hide(this.forumRedDot);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    LogUtils.d("fragment Transaction", "do sth");
    // Adds a removal to a new transaction for each tab fragment found by its ModuleTab tag, then
    // clears the image memory cache.
    if (this != null) {
      FragmentManager localFragmentManager = getSupportFragmentManager();
      if (localFragmentManager != null) {
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
        for (int i = 0; i < ModuleTab.values().length; i++) {
          Fragment localFragment = localFragmentManager.findFragmentByTag(ModuleTab.values()[i].getTab());
          if (localFragment != null) localFragmentTransaction.remove(localFragment);
        }

      }

    }

    ImageLoader.getInstance().clearMemoryCache();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Teardown mirrors onCreate: both receivers, both handlers' queues, the request handle, the
    // location client and two static listeners. pendingIds becomes null, so nothing may use it
    // after this.
    unregisterReceiver(this.messageReceiver);
    this.pendingIds.clear();
    this.pendingIds = null;
    LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(this.broadcastReceiver);
    if (this.handler != null) this.handler.removeCallbacksAndMessages(null);

    if (this.delayHandler != null) this.delayHandler.removeCallbacksAndMessages(null);
    if (this.presenter != null) this.presenter.close();
    this.locationClient.unregisterLocationListener(this.cityLocationListener);
    this.locationClient.stop();
    orderListener = null;
    homeListener = null;
    ChatDataStore.release();
  }

  public final void refreshBadges() {
    // Reloads both counts from preferences, then repaints the dots with them.
    this.appointmentCount = this.appointmentPrefs.getInt("eku_client_appointment_count");
    this.customerServiceCount = this.appPrefs.getInt("LastCustomerServiceCount");
    updateRedDots();
  }

  public final void setPendingCount(int paramInt) {
    this.pendingCount = paramInt;
    refreshBadges();
  }

  final void loadHomeMessageAvatar()
  {
    // Reads the current home message, if any, and fills in the avatar and doctor id it should show
    // from local tables. It then stores the message back and asks refreshListener to redraw; with
    // no message it does nothing.
    HomePageMessageObject localHomePageMessageObject = HomePageMessageTask.getInstatnce().getMessage();
    if (localHomePageMessageObject != null) {
      // Sets the pending order that the floating talk button and openTalk use.
      this.pendingOrderId = localHomePageMessageObject.orderId;
      // Type 1 looks up the order row. A processStatus of 0 or 6 sets the patient avatar first,
      // but a "doctor" object or "did" key in the content then overrides it: status "6" with a
      // doctor entry ends with the doctor's 80-pixel thumbnail.
      if (localHomePageMessageObject.messageType == 1) {
        SQLiteDatabase localObject = DatabaseManager.getInstance().getReadableDatabase();
        Cursor localCursor1 = null;
        try {
          localCursor1 = localObject.query(DatabaseManager.getInstance().getTableName("order"), new String[] { "content", "processStatus" }, "orderID = ?", new String[] { String.valueOf(localHomePageMessageObject.orderId) }, null, null, null);

          if (localCursor1.moveToFirst()) {
            JSONObject localJSONObject = JSON.parseObject(localCursor1.getString(localCursor1.getColumnIndex("content")));

            String str = localCursor1.getString(localCursor1.getColumnIndex("processStatus"));
            // A non-numeric processStatus makes parseInt throw; the catch below logs it and leaves
            // the avatar unchanged.
            if ((str != null) && ((Integer.parseInt(str) == 0) || (Integer.parseInt(str) == 6)))
              localHomePageMessageObject.content.avatar = AppConfig2.getInstance().getAvatarUrl(ConfigKeys.PATIENT_AVATAR);
            if (localJSONObject != null)
              if (localJSONObject.containsKey("doctor")) {
                JSONObject localJSONObject1 = JSON.parseObject(localJSONObject.getString("doctor"));
                localHomePageMessageObject.content.avatar = ImageUrlUtils.getThumbnailUrl(localJSONObject1.getString("avatar"), 80);
                localHomePageMessageObject.doctorId = localJSONObject1.getInteger("id");
              } else if (localJSONObject.containsKey("did")) {
                localHomePageMessageObject.content.avatar = ImageUrlUtils.getThumbnailUrl(localJSONObject.getString("doctorAvatar"), 80);
                localHomePageMessageObject.doctorId = localJSONObject.getInteger("did");
              }
          }
        }
        catch (Exception localException1) {
          // Failures are logged and not rethrown, and the finally block always closes the cursor
          // and the database handle.
          LogUtils.e("CheckData", "Failed to get avatar " + localException1);
          localException1.printStackTrace();
        } finally {
          if (localCursor1 != null) localCursor1.close();
          localObject.close();
        }
      }

      // Type 2 reads the doctor avatar from extString1 of the face2face_status row. A null
      // extString1 would throw, and the catch swallows it.
      if (localHomePageMessageObject.messageType == 2) {
        SQLiteDatabase localObject = DatabaseManager.getInstance().getReadableDatabase();
        Cursor localCursor2 = null;
        try {
          localCursor2 = localObject.query(DatabaseManager.getInstance().getTableName("face2face_status"), new String[] { "extString1" }, "face2FaceOrderId = ?", new String[] { String.valueOf(localHomePageMessageObject.orderId) }, null, null, null);

          if (localCursor2.moveToFirst()) {
            JSONObject localJSONObject2 = JSON.parseObject(localCursor2.getString(localCursor2.getColumnIndex("extString1")));

            if (localJSONObject2.containsKey("doctor")) {
              JSONObject localJSONObject3 = JSON.parseObject(localJSONObject2.getString("doctor"));
              localHomePageMessageObject.content.avatar = ImageUrlUtils.getThumbnailUrl(localJSONObject3.getString("avatar"), 80);
            } else if (localJSONObject2.containsKey("did")) {
              localHomePageMessageObject.content.avatar = ImageUrlUtils.getThumbnailUrl(localJSONObject2.getString("doctorAvatar"), 80);
              localHomePageMessageObject.doctorId = localJSONObject2.getInteger("did");
            }
          }
        } catch (Exception localException2) {
          localException2.printStackTrace();
        } finally {
          if (localCursor2 != null) localCursor2.close();
          localObject.close();
        }

      }
      else if (localHomePageMessageObject.messageType == 3) {
        // Type 3 uses the configured doctor avatar, types 4 and 5 the default avatar. Any other
        // type, including 1 in this chain, keeps the avatar set above.
        localHomePageMessageObject.content.avatar = AppConfig2.getInstance().getAvatarUrl(ConfigKeys.DOCTOR_AVATAR);
      } else if ((localHomePageMessageObject.messageType == 4) || (localHomePageMessageObject.messageType == 5)) {
        localHomePageMessageObject.content.avatar = AppConfig2.getInstance().getDefaultAvatar();
      }HomePageMessageTask.getInstatnce().updateMessage(localHomePageMessageObject);
      // Lets the registered home view redraw with the updated message, if one is registered.
      if (refreshListener != null) refreshListener.onRefresh();
    }
  }

  /**
   * Runs the guide setup only once: the first call marks "isGuideRead" in "initData" and guideRead
   * true and hides the community guide, and later calls do nothing. If neither guide state key
   * exists yet, it asks guideHelper to load the state and returns without showing anything.
   */
  final synchronized void showGuideIfNeeded() {
    PreferenceStore localPreferenceStore = new PreferenceStore(EkuApplication.appContext, "initData");
    if (!localPreferenceStore.getBoolean("isGuideRead")) {
      localPreferenceStore.putBoolean("isGuideRead", true);
      guideRead = true;
      if (communityGuideLayout != null) {
        this.communityGuideLayout.setVisibility(8);
      }
      if ((!this.guidePrefs.contains("perdiagnose_guide_state")) && (!this.guidePrefs.contains("face2face_guide_state"))) {
        this.guideHelper.loadGuideState();

        return;
      }
      showGuideOverlay();
    }
  }

  @Override
  public final void onCallbackEmpty()
  {
  }

  @Override
  public final void onCityLocated(int paramInt, String paramString) {
    // Writes the city only when none is saved. It stores the userCity field, not the parameters,
    // then broadcasts location_change with that city and a community check.
    PreferenceStore localSharedPreferenceUtils = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getSuffix());
    if (TextUtils.isEmpty(localSharedPreferenceUtils.getString("user_city"))) {
      localSharedPreferenceUtils.putString("user_city", userCity);
      Intent localIntent = new Intent("location_change");
      localIntent.putExtra("city", userCity);
      LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(localIntent);
      Intent localIntent1 = new Intent("LOCATION_CHECK_COMMUNITY");
      LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(localIntent1);
    }
  }

  @Override
  public final void onCityChanged(String paramString)
  {
    checkCitySelection();
  }

  final void checkCitySelection() {
    // With no saved city, the set-city dialog opens at once in the foreground; otherwise
    // needShowSetDialog is set to 1 and the community tab is left as it is. With a city, the
    // community entry is hidden.
    PreferenceStore localSharedPreferenceUtils = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getSuffix());
    if (TextUtils.isEmpty(localSharedPreferenceUtils.getString("user_city"))) {
      if (isAppForeground()) {
        Intent localIntent = new Intent(this, SetCityDialog.class);
        startActivity(localIntent); } else {
        localSharedPreferenceUtils.putInt("needShowSetDialog", 1);
      }
      return;
    }
    hideCommunityEntry();
  }

  private void showGuideOverlay()
  {
    // State 2 means a guide is pending, and face2face wins over perdiagnose. For example,
    // face2face 1 with perdiagnose 2 shows the perdiagnose section, and state 3 for both, set by
    // markGuideDone, shows none.
    if (2 == this.guidePrefs.getInt("face2face_guide_state"))
    {
      showGuidePopup(2131559284);
    } else if (2 == this.guidePrefs.getInt("perdiagnose_guide_state")) {
      showGuidePopup(2131559287);
    }
  }

  @Override
  public final void saveGuideState(boolean paramBoolean1, boolean paramBoolean2) {
    // true stores 2 (pending) and false stores 1 for each guide, and showGuideOverlay acts only on
    // 2.
    if (paramBoolean1) {
      this.guidePrefs.putInt("perdiagnose_guide_state", 2);
    } else {
      this.guidePrefs.putInt("perdiagnose_guide_state", 1);
    }
    if (paramBoolean2) {
      this.guidePrefs.putInt("face2face_guide_state", 2);
    } else {
      this.guidePrefs.putInt("face2face_guide_state", 1);
    }
  }

  @Override
  public final void markGuideDone() {
    this.guidePrefs.putInt("perdiagnose_guide_state", 3);
    this.guidePrefs.putInt("face2face_guide_state", 3);
  }

  private void showGuidePopup(int paramInt)
  {
    // Builds the popup only if none is showing. It pads the top by the visible frame's top so the
    // content sits below the status area, and -1 for both sizes is MATCH_PARENT.
    if ((this.guidePopup == null) || (!this.guidePopup.isShowing())) {
      Rect localRect = new Rect();
      getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);

      View localView = ((LayoutInflater)getSystemService("layout_inflater")).inflate(2130968752, null);
      localView.setPadding(0, localRect.top, 0, 0);

      this.guidePopup = new PopupWindow(localView, -1, -1);
      this.guidePopup.setBackgroundDrawable(new BitmapDrawable());

      // Only the requested section is made visible, and its two child views get the shared overlay
      // listener; any id other than the face2face section is treated as perdiagnose.
      LinearLayout localLinearLayout = (LinearLayout)localView.findViewById(paramInt);
      localLinearLayout.setVisibility(View.VISIBLE);

      GuideOverlayClickListener clickListener = new GuideOverlayClickListener(this, localLinearLayout, localView);
      if (paramInt == 2131559284) {
        localView.findViewById(2131559285).setOnClickListener(clickListener);
        localView.findViewById(2131559286).setOnClickListener(clickListener);
      }
      else {
        localView.findViewById(2131559288).setOnClickListener(clickListener);
        localView.findViewById(2131559289).setOnClickListener(clickListener);
      }
      this.guidePopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
  }

  final void dismissGuidePopup() {
    // Sets the field to null so the next showGuidePopup builds a new popup.
    if ((guidePopup != null) && (guidePopup.isShowing())) {
      guidePopup.dismiss();
      guidePopup = null;
    }
  }

  public static void setHomeListener(ReminderListener paramReminderListener) {
    homeListener = paramReminderListener;
  }

  public static void setRefreshListener(PublishListener paramPublishListener) {
    refreshListener = paramPublishListener;
  }

  public static void setOrderListener(MessageRemovalListener paramMessageRemovalListener) {
    orderListener = paramMessageRemovalListener;
  }

  public static void setLocationListener(MainTabListener paramMainTabListener) {
    locationListener = paramMainTabListener;
  }

  @Override
  public final void showCommunityEntry(NavagationEnty paramNavagationEnty)
  {
    // Saves the navigation entry as JSON under WEB_URL_KEY, where a community tab click reads it
    // back for the page link.
    this.communityTab.setVisibility(View.VISIBLE);
    new PreferenceStore(EkuApplication.appContext, "community" + AppConfig2.getInstance().getSuffix()).putString("WEB_URL_KEY", JSON.toJSONString(paramNavagationEnty));
    PreferenceStore localSharedPreferenceUtils = new PreferenceStore(EkuApplication.appContext, "common");
    // Unless the guide flag is 3, making the stub visible inflates it, and only then can the guide
    // views below be found. The outer layout gets communityGuideClickListener and the inner two a
    // CommunityGuideListener that holds the store.
    if (localSharedPreferenceUtils.getInt("isMainCommunityGuideShowed") != 3) {
      this.communityGuideStub.setVisibility(View.VISIBLE);
      LinearLayout localLinearLayout = (LinearLayout)findViewById(2131559466);
      ImageView localImageView = (ImageView)findViewById(2131559465);
      RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(2131559463);
      CommunityGuideListener localCommunityGuideListener = new CommunityGuideListener(this, localSharedPreferenceUtils);
      localLinearLayout.setOnClickListener(localCommunityGuideListener);
      localImageView.setOnClickListener(localCommunityGuideListener);
      localRelativeLayout.setOnClickListener(this.communityGuideClickListener);
    }
  }

  @Override
  public final void hideCommunityEntry() {
    // Acts only while the tab is not already GONE (8). It removes the community tab content and
    // clears the stored link, so a later community click finds no URL. If another tab is current,
    // it routes through the talk-tab click, which also runs that click's update and guide checks.
    if (this.communityTab.getVisibility() != 8) {
      this.communityTab.setVisibility(8);
      this.tabManager.removeTab(this, ModuleTab.COMMUNITY.getTab());
      new PreferenceStore(EkuApplication.appContext, "community" + AppConfig2.getInstance().getSuffix()).clear();
      if (!ModuleTab.PUBORDER.getTab().equals(this.tabManager.getCurrentTab().getTab()))
        onClick(this.talkTab);
    }
  }

  @Override
  public final void showToast(String paramString)
  {
    Toast.makeText(this, paramString, Toast.LENGTH_SHORT).show();
  }
}
