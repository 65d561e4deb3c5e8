/*
 * Builds the personal tab. onCreateView inflates the root view. onActivityCreated then looks up
 * the rows, gives each row its own click listener, appends menu items parsed from the column
 * config and registers a local receiver for four badge actions, after which refreshUserInfo fills
 * in the avatar, mobile, name and first badges. onResume repeats that refresh, updates the
 * message, package and customer-service badges, posts RefreshTabPointsEvent and asks the server
 * whether the coin row should show. Each badge refresh builds a reminder, shows or hides its dot
 * by count and adds the reminder to ReminderCenter, and onDestroy unregisters the receiver.
 */
package com.calrevan.personal.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.misc.RefreshTabPointsEvent;
import com.calrevan.common.reminder.ReminderCenter;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.PreferenceUtils;
import com.calrevan.common.view.ViewAnimUtils;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.MyAccountManager;
import com.calrevan.personal.R;
import com.calrevan.personal.reminder.CustomerServiceReminder;
import com.calrevan.personal.reminder.PackageOwnedReminder;
import com.calrevan.personal.reminder.PackageOwnedStatusReminder;
import com.calrevan.personal.reminder.UnreadNotificationReminder;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import eku.framework.http.HttpClient2;
import eku.framework.rx.RxBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MeFragment extends BaseFragment {

    /**
     * Shown or hidden by applyKangdaCoinStatus when the refund status response arrives.
     */
    RelativeLayout  kangdaCoinLayout;
    private View rootView;
    private ImageView customerServicePoint;
    private ImageView messagePoint;
    private ImageView packagePoint;
    private ImageView kangdaMoneyPoint;
    private ImageView reportPoint;
    private ImageView userHeadImage;
    private ViewStub couponSwitchStub;
    private TextView usernameText;
    private TextView bindNumberText;
    /**
     * Stays null unless the coupon switch setting was on during onActivityCreated, since only then
     * is the stub inflated.
     */
    private RelativeLayout couponSwitchLayout;
    /**
     * A per-user store whose name carries the user id. It is set in onActivityCreated and used by
     * openPackagePage, so that method depends on onActivityCreated having run.
     */
    private PrefsStore preferences;
    private BadgeReceiver statusReceiver;
    private DisplayImageOptions headImageOptions;
    private RelativeLayout reportLayout;
    private DisplayImageOptions itemImageOptions;

    /**
     * Because this is static final, it is evaluated once when the class is initialized, using the
     * user id current at that moment. A later change of user in the same process keeps the old
     * key.
     */
    public final static String pointKey = "USER_POINT" + AppSettings.getInstance().getUserId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onActivityCreated, which runs after this method, can look up the child
        // views.
        rootView = inflater.inflate(R.layout.me_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化用户头像选项
        headImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false).displayer(new RoundedBitmapDisplayer(128)).build();
        //初始化动态加载item的选项
        itemImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false).build();

        // Created only on the first onActivityCreated of this instance; later calls reuse the same
        // store.
        if (preferences == null) {
            preferences = PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId());
        }

        rootView.findViewById(R.id.iv_title_line).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.common_title_name)).setText("我");

        //couponSwitch
        couponSwitchStub = (ViewStub) rootView.findViewById(R.id.coupon_switch);

        if (AppSettings.getInstance().isMyCouponSwitchOn()) {
            couponSwitchLayout = (RelativeLayout) couponSwitchStub.inflate();
            couponSwitchLayout.setOnClickListener(CouponClickListener.create(this));
        }

        RelativeLayout personalLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_personal);
        kangdaCoinLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_kangda_coin);
        RelativeLayout balanceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_balance);
        RelativeLayout doctorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_doctor);
        RelativeLayout messageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_message);
        RelativeLayout moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_more);
        RelativeLayout captureLayout = (RelativeLayout) rootView.findViewById(R.id.right_layout);
        reportLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_report);
        reportPoint = (ImageView) rootView.findViewById(R.id.iv_my_report_point);
        RelativeLayout packageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_package);
        packagePoint = (ImageView) rootView.findViewById(R.id.iv_my_package_point);
        LinearLayout mainListLayout = (LinearLayout) rootView.findViewById(R.id.ll_main_list);
        RelativeLayout customerServiceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_online_customer_service);//在线客服

        kangdaMoneyPoint = (ImageView) rootView.findViewById(R.id.iv_my_kangda_money_point);
        messagePoint = (ImageView) rootView.findViewById(R.id.iv_my_message_point);
        userHeadImage = (ImageView) rootView.findViewById(R.id.iv_user_head);
        customerServicePoint = (ImageView) rootView.findViewById(R.id.iv_my_online_customer_service_point);//在线客服-点

        usernameText = (TextView) rootView.findViewById(R.id.tv_me_username);
        bindNumberText = (TextView) rootView.findViewById(R.id.tv_head_bind_number);

        bindNumberText.setOnClickListener(BindMobileClickListener.create(this));
        personalLayout.setOnClickListener(PersonalInfoClickListener.create(this));
        kangdaCoinLayout.setOnClickListener(KangdaMoneyClickListener.create(this));
        balanceLayout.setOnClickListener(BalanceClickListener.create(this));
        doctorLayout.setOnClickListener(DoctorClickListener.create(this));
        messageLayout.setOnClickListener(MessageClickListener.create(this));
        moreLayout.setOnClickListener(MoreClickListener.create(this));
        captureLayout.setOnClickListener(CaptureClickListener.create(this));
        reportLayout.setOnClickListener(ReportClickListener.create(this));
        packageLayout.setOnClickListener(PackageClickListener.create(this));
        customerServiceLayout.setOnClickListener(CustomerServiceClickListener.create(this));//在线客服-点击

        // Observable.just reads getMyColumn right away, before subscription. With no subscribeOn,
        // the filter, parse, flatten and map steps run on the calling thread. observeOn then hands
        // each resulting object to LayoutBindAction on the main thread, where views may be
        // changed. Any error ends in ErrorPrintAction.
        Observable.just(AppSettings.getInstance().getMyColumn())
                .filter(StringFunc.getInstance())
                .map(JsonArrayParseFunc.getInstance())
                .flatMap(JsonArrayFlattenFunc.getInstance())
                .map(ObjectFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LayoutBindAction.create(this, mainListLayout), ErrorPrintAction.getInstance());

        // Registered with LocalBroadcastManager on the app context, so only in-process broadcasts
        // arrive. onDestroy removes this same instance.
        statusReceiver = new BadgeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calrevan.client.action.unreadNotification");
        intentFilter.addAction("com.calrevan.client.action.update_customer");
        intentFilter.addAction("GO_HEALTH_REPORT_STATUS_ACTION");
        intentFilter.addAction("MY_PACKAGE_STATUS_ACTION");
        LocalBroadcastManager.getInstance(AppEnvironment.getContext()).registerReceiver(statusReceiver, intentFilter);

        // This call uses the views found above, so it must stay after the lookups.
        refreshUserInfo();
    }

    final void openPackagePage() {
        String url = AppSettings.getInstance().getAppMyComboEntranceUrl();
        // The USER_HAVE_PACKAGE flag is cleared before the URL check, so it is cleared even when
        // no page opens.
        preferences.putBoolean("USER_HAVE_PACKAGE", false);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        // The configured path gets a leading slash before normalizeUrl. The page opens on the web
        // kit route with the title 我的套餐.
        intent.putExtra("url", HttpClient2.getInstance().normalizeUrl("/" + url));
        intent.putExtra("title", "我的套餐");
        UrlRouter.create(getActivity())
                .allowExternal()
                .openWithIntent(RouteUrls.webkitUrl, intent);
    }

    /**
     * Keeps only non-empty column configurations.
     */
    static Boolean isNotEmpty(String value) {
        return !StringUtils.isEmpty(value);
    }

    /**
     * Casts a parsed column entry to a JSON object.
     */
    static JSONObject toJsonObject(Object value) {
        return (JSONObject) value;
    }

    final void addMenuItem(LinearLayout parent, JSONObject item) {
        // Inflated with a null parent, so the item root's layout_ attributes are dropped and
        // addView gives it the LinearLayout's default layout params. The item reads the keys name
        // and imgUrl, and its click hands the whole JSON item to UrlClickListener.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.me_fragment_item, null);
        ((TextView) itemView.findViewById(R.id.tv_text)).setText(item.getString("name"));


        ImageLoader.getInstance().displayImage(item.getString("imgUrl"), ((ImageView) itemView.findViewById(R.id.iv_icon)), itemImageOptions);
        itemView.findViewById(R.id.rl_me_item).setOnClickListener(UrlClickListener.create(this, item));
        parent.addView(itemView);
    }

    private void refreshUserInfo() {
        String url;
        // A stored avatar path is turned into a URL by ImageUrlUtils. When it is empty, the
        // default avatar URL is used as it is.
        if (!StringUtils.isEmpty(AppSettings.getInstance().getUserAvatar())) {
            url = ImageUrlUtils.getAvatarUrl(AppSettings.getInstance().getUserAvatar());
        } else {
            url = AppSettings.getInstance().getUserDefaultAvatar();
        }

        ImageLoader.getInstance().displayImage(url, userHeadImage, headImageOptions, new HeadImageLoadingListener(this));

        // With a mobile number, the line shows the number and no drawable. Without one, it shows
        // the bind prompt with an arrow drawable on the right.
        if (!StringUtils.isEmpty(AppSettings.getInstance().getUserMobile())) {
            bindNumberText.setText(AppSettings.getInstance().getUserMobile());
            bindNumberText.setTextColor(getResources().getColor(R.color.white));
            bindNumberText.setCompoundDrawables(null, null, null, null);
        } else {
            bindNumberText.setTextColor(getResources().getColor(R.color.white));
            bindNumberText.setText(getActivity().getResources().getString(R.string.bind_mobile_notice));
            bindNumberText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.personal_phone_arrow), null);
        }

        usernameText.setText(AppSettings.getInstance().getUserName());
        // The coin dot follows a boolean stored under pointKey, which reads as false when absent.
        if (PreferenceUtils.getBoolean(getActivity(), pointKey, false)) {
            ViewAnimUtils.showWithScaleAnimation(kangdaMoneyPoint);
        } else {
            ViewAnimUtils.hideWithScaleAnimation(kangdaMoneyPoint);
        }
        // The report row is visible only when a report list URL is configured.
        if (!StringUtils.isEmpty(AppSettings.getInstance().getHealthCheckReportListUrl())) {
            reportLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.GONE);
        }
        refreshCheckupReminder();
    }

    @Override
    public void onDestroy() {
        HttpClient2.init(getActivity());
        // This unregisters the receiver created in onActivityCreated, so it depends on that method
        // having run; otherwise statusReceiver is still null here.
        LocalBroadcastManager.getInstance(AppEnvironment.getContext()).unregisterReceiver(statusReceiver);
        MyAccountManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show this runs right after onActivityCreated, so refreshUserInfo runs twice at
        // startup.
        refreshUserInfo();
        refreshMessageReminder();
        refreshPackageReminder();
        refreshCustomerServiceReminder();

        // Posted on every resume, just as BadgeReceiver posts it after every broadcast.
        RxBus.getInstance().post(new RefreshTabPointsEvent());
        // The response string is parsed to JSON, and the result is applied to the coin row on the
        // main thread.
        HttpClient2.getInstance().observeString(getActivity(), "/account/check_kb_refund_status.json")
                .map(JsonStringParser.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(KangdaCoinStatusAction.create(this));
        // This runs after refreshUserInfo, so on resume the text is kept and the arrow drawable is
        // shown only for the bind prompt.
        bindNumberText.setText(!StringUtils.isEmpty(AppSettings.getInstance().getUserMobile()) ? AppSettings.getInstance().getUserMobile() : getActivity().getResources().getString(R.string.bind_mobile_notice));
        bindNumberText.setTextColor(getResources().getColor(R.color.white));
        bindNumberText.setCompoundDrawablesWithIntrinsicBounds(null, null, StringUtils.isEmpty(AppSettings.getInstance().getUserMobile()) ? getResources().getDrawable(R.drawable.personal_phone_arrow) : null, null);
    }

    /***
     * 更新客服消息总数角标
     */
    private void refreshCustomerServiceReminder() {
        // A new reminder is built on each call. A count above 0 shows the dot with a scale
        // animation, otherwise the dot is hidden. The reminder is then added to ReminderCenter
        // with 1.
        CustomerServiceReminder customerServiceReminder = new CustomerServiceReminder("客服消息");
        boolean haveMsg = customerServiceReminder.getCount() > 0;
        if (!haveMsg) {
            ViewAnimUtils.hideWithScaleAnimation(customerServicePoint);
        } else {
            ViewAnimUtils.showWithScaleAnimation(customerServicePoint);
        }
        ReminderCenter.getInstance().addNode(customerServiceReminder, 1);
    }

    private void refreshCheckupReminder() {
        // Follows the same pattern for the report dot. It runs from refreshUserInfo and on
        // GO_HEALTH_REPORT_STATUS_ACTION.
        PackageOwnedReminder packageOwnedReminder = new PackageOwnedReminder("我的体检");
        boolean haveMsg = packageOwnedReminder.getCount() > 0;
        if (!haveMsg) {
            ViewAnimUtils.hideWithScaleAnimation(reportPoint);
        } else {
            ViewAnimUtils.showWithScaleAnimation(reportPoint);
        }
        ReminderCenter.getInstance().addNode(packageOwnedReminder, 1);
    }

    /**
     * 更新我的套餐消息总数角标
     */
    private void refreshPackageReminder() {
        // Runs from onResume and on MY_PACKAGE_STATUS_ACTION.
        PackageOwnedStatusReminder packageOwnedStatusReminder = new PackageOwnedStatusReminder("我的套餐");
        boolean haveMsg = packageOwnedStatusReminder.getCount() > 0;
        if (!haveMsg) {
            ViewAnimUtils.hideWithScaleAnimation(packagePoint);
        } else {
            ViewAnimUtils.showWithScaleAnimation(packagePoint);
        }
        ReminderCenter.getInstance().addNode(packageOwnedStatusReminder, 1);
    }

    /***
     * 更新未读消息总数角标
     */
    private void refreshMessageReminder() {
        // Runs from onResume and on the unreadNotification broadcast.
        UnreadNotificationReminder unreadNotificationReminder = new UnreadNotificationReminder("我的消息");
        boolean haveMsg = unreadNotificationReminder.getCount() > 0;
        if (!haveMsg) {
            ViewAnimUtils.hideWithScaleAnimation(messagePoint);
        } else {
            ViewAnimUtils.showWithScaleAnimation(messagePoint);
        }
        ReminderCenter.getInstance().addNode(unreadNotificationReminder, 1);
    }

    /**
     * Shows or hides the coin entry according to the refund status response.
     */
    static void applyKangdaCoinStatus(MeFragment fragment, JSONObject result) {
        // Any code other than 0 leaves the row as it was. A missing openOrNot reads as false
        // through getBooleanValue and hides the row. For example, {"code":0,"openOrNot":true}
        // shows it.
        if (result.getIntValue("code") == 0) {
            if (result.getBooleanValue("openOrNot")) {
                fragment.kangdaCoinLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.kangdaCoinLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each registered action refreshes exactly one badge. RefreshTabPointsEvent is posted for every intent
     * received.
     */
    private final class BadgeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each branch calls a private refresh method of the enclosing MeFragment through this
            // inner class's outer reference. An action outside the four matches no branch but
            // still reaches the post below.
            if (intent.getAction().equals("com.calrevan.client.action.unreadNotification")) {
                refreshMessageReminder();
            } else if (intent.getAction().equals("com.calrevan.client.action.update_customer")) {
                refreshCustomerServiceReminder();
            } else if (intent.getAction().equals("GO_HEALTH_REPORT_STATUS_ACTION")) {
                refreshCheckupReminder();
            } else if (intent.getAction().equals("MY_PACKAGE_STATUS_ACTION")) {
                refreshPackageReminder();
            }
            RxBus.getInstance().post(new RefreshTabPointsEvent());
        }
    }
}
