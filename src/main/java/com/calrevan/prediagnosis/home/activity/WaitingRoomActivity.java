/*
 * Waiting-room screen for a published order. onCreate stores the order id in the user's common
 * store, shows a blank fragment and a loading view, and asks a ChatPresenter to open the consult
 * entry. onResult, part of the WaitingRoomView interface handed to that presenter, parses a result
 * and either swaps in a WaitingFragment with a status code or jumps to the talk screen. Status
 * broadcasts from the base class reach handleStatusIntent, which drives the current
 * WaitingFragment's animations and texts. While the activity is paused, onResult keeps the result
 * for onResume to replay. An optional coupon-share flow runs through the share panel and the
 * ShareSDK callbacks.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.ShareCoupon;
import com.calrevan.common.bean.ShareCouponInfo;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ResourceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.AnimationView;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.WaitingRoomDiagnoseInfo;
import com.calrevan.prediagnosis.home.fragment.BlankFragment;
import com.calrevan.prediagnosis.home.fragment.WaitingFragment;
import com.calrevan.prediagnosis.home.presenter.ConsultEntryCallback;
import com.calrevan.prediagnosis.home.presenter.impl.ChatPresenter;
import com.calrevan.prediagnosis.home.view.WaitingRoomView;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public class WaitingRoomActivity extends WaitingRoomBaseActivity implements PlatformActionListener, ShareContentCustomizeCallback, WaitingRoomView {

    TextView leftText;

    TextView titleText;

    /**
     * The fragment now in R.id.ll_content. handleStatusIntent acts only when this is a
     * WaitingFragment, so status updates that arrive before onResult has placed one are ignored.
     */
    BaseFragment currentFragment = null;

    private ConsultEntryCallback presenter;

    ListviewStatusView statusView;

    /**
     * Set in onPause and cleared in onResume. While it is true, results are still stored, but no
     * fragment is swapped and no talk screen is opened until onResume replays the result.
     */
    private boolean paused;

    /**
     * The last result received while paused. onResume clears it before replaying it, and a newer
     * paused result overwrites an older one, so only the latest is applied.
     */
    private JSONObject pendingResult;

    /**
     * Order id from the intent_pub_order_id extra, or 0 when the extra is absent; status
     * broadcasts for any other order id do not touch the fragment.
     */
    public long publishOrderId;

    public WaitingRoomDiagnoseInfo diagnoseInfo;

    AnimationView shareView;

    /**
     * Set by showShareView and sent with the share log in onComplete.
     */
    long couponPackageConfigId;

    /**
     * Cleared the first time a type 4 status animates the second stage, so that animation runs at
     * most once per activity instance.
     */
    private boolean allowAnimation = true;

    /**
     * Runs the delayed OrderIdFetchTask; onDestroy removes all its callbacks and messages, so none
     * fires after the activity is gone.
     */
    private Handler handler = new Handler();

    // Opens the share panel for the coupon and wires up the WeChat share buttons.
    static void showShareView(WaitingRoomActivity activity, ShareCouponInfo info) {
        activity.couponPackageConfigId = info.getCouponPackageConfigId();
        activity.shareView.show(activity);
        activity.shareView.findViewById(R.id.rl_share_wx_friends).setOnClickListener(WechatFriendsShareClickListener.create(activity, info));
        activity.shareView.findViewById(R.id.rl_share_wx_comments).setOnClickListener(WechatMomentsShareClickListener.create(activity, info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_room);

        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        shareView = (AnimationView) findViewById(R.id.cuntom_share_view);

        findViewById(R.id.left_layout).setOnClickListener(WaitingRoomBackClickListener.create(this));

        publishOrderId = getIntent().getLongExtra("intent_pub_order_id", 0L);

        // The id goes into the per-user store named "common" plus the user id, and onDestroy
        // overwrites it with -1, so the entry holds an id only while this screen exists.
        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId())
                .putLong("preDiagnosisOrderId",publishOrderId);

        presenter = new ChatPresenter(this);

        titleText.setText(ResourceUtils.getStringById(R.string.waiting_room));
        leftText.setText(ResourceUtils.getStringById(R.string.str_back));

        // A blank fragment fills the content area until onResult replaces it.
        currentFragment = new BlankFragment();
        showFragment(currentFragment);

        statusView.showLoading("");
        presenter.openConsultEntry(WaitingRoomActivity.this, publishOrderId);

        // Coupon share info is fetched only when is_show_share is true; the result is mapped and
        // then handled on the main thread by the two helper types.
        boolean showShare = getIntent().getBooleanExtra("is_show_share", false);
        if (showShare) {
            HttpClient2.getInstance().observeObject(this, "/coupon/share_info.json", ShareCoupon.class).map(new ShareCouponCastMapper(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ShareCouponResultAction.create(this));
        }

    }

    /**
     * Replaces the content area with a fragment that is not yet added, tagged with its simple
     * class name. commitAllowingStateLoss lets the commit go ahead even after state is saved, and
     * any exception is only printed. For an already added fragment the else branch calls show on
     * the transaction instead.
     */
    private void showFragment(Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            try {
                transaction.replace(R.id.ll_content, fragment, fragment.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(fragment);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        paused = true;

    }

    @Override
    protected void onResume() {

        super.onResume();
        paused = false;
        if (pendingResult != null) {
            JSONObject pending = pendingResult;
            pendingResult = null;
            // Replays with status 0, the only status onResult acts on; because paused is now
            // false, the fragment is swapped at once.
            onResult(0, pending);
        }

    }

    @Override
    protected void onDestroy() {

        // Writes -1 over the stored order id before closing the consult entry and clearing the
        // handler.
        PrefsStore.getInstance().useStore("common" + AppSettings.getInstance().getUserId()).putLong("preDiagnosisOrderId",
                -1L);
        presenter.closeConsultEntry();
        HttpClient2.getInstance().init(this);

        handler.removeCallbacksAndMessages(null);

        super.onDestroy();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);

    }


    @Override
    public final void showLoading() {

        statusView.showLoading("");

    }


    @Override
    public final void showError(String message) {

        // Hides the loading view before the toast so the screen does not stay in the loading
        // state.
        statusView.hide();
        ToastUtils.showToast(message);

    }

    @Override
    public final void onResult(int status, JSONObject json) {

        statusView.hide();

        // Any nonzero status only hides the loading view.
        if (status == 0) {
            String contentJson = json.toJSONString();
            WaitingRoomDiagnoseInfo diagnoseInfo = JSONObject.parseObject(contentJson, WaitingRoomDiagnoseInfo.class);
            // The triage flag depends only on whether the order object has a triageDepartment key,
            // whatever its value; handleStatusIntent later uses it for type 5.
            if (json.getJSONObject("order").containsKey("triageDepartment")) {
                diagnoseInfo.getOrder().setTriage(true);
            } else {
                diagnoseInfo.getOrder().setTriage(false);
            }
            // The field is updated even while paused, before the paused check decides whether to
            // render.
            this.diagnoseInfo = diagnoseInfo;
            if (!paused) {
                String msgString = "";
                if (json.getJSONObject("order").containsKey("msgs")
                        && !json.getJSONObject("order").getJSONArray("msgs").isEmpty()) {
                    // Only the first msgs entry is passed to the fragment; it stays empty when
                    // msgs is absent or empty.
                    msgString = json.getJSONObject("order").getJSONArray("msgs").getJSONObject(0).toJSONString();
                }

                Bundle bundle = new Bundle();
                currentFragment = new WaitingFragment();
                // Types 1 and 5 give status 2 when the night-order value is 2 and status 1
                // otherwise, type 17 gives status 3, and types 3 and 4 open the talk screen and
                // return before any fragment is shown. Any other type leaves status unset.
                // Example: type 5 with night-order value 0 puts status 1.
                if (diagnoseInfo.getType() == 1
                        || diagnoseInfo.getType() == 5) {

                    if (diagnoseInfo.getOrder().getOrderIsNightOrder() == 2) {
                        bundle.putInt("status", 2);
                    } else {
                        bundle.putInt("status", 1);
                    }

                } else if (diagnoseInfo.getType() == 17){
                    bundle.putInt("status", 3);
                } else if (diagnoseInfo.getType() == 3) {
                    openTalkActivity(diagnoseInfo.getOrder().getId());
                    return;
                } else if (diagnoseInfo.getType() == 4) {
                    openTalkActivity(diagnoseInfo.getOrder().getId());
                    return;
                }

                // The bundle carries the parsed info, a true intent_order_type flag and the first
                // message string, which is empty when there are no messages.
                bundle.putSerializable("intent_diagnosis_data", diagnoseInfo);
                bundle.putBoolean("intent_order_type", true);
                bundle.putString("msgString",msgString);
                currentFragment.setArguments(bundle);
                showFragment(currentFragment);

            } else {
                pendingResult = json;
            }

        }

    }

    @Override
    public final void handleStatusIntent(Intent intent) {

        try {
            statusView.hide();
            // Nothing happens while paused; unlike onResult, a status intent that arrives then is
            // not kept for later.
            boolean isDiagnosisOrder = intent.getBooleanExtra("isDiagnosisOrder", false);
            if (!paused) {

                if (isDiagnosisOrder) {

                    WaitingRoomDiagnoseInfo diagnoseInfo = (WaitingRoomDiagnoseInfo) intent.getSerializableExtra("diagnosisOrder");
                    this.diagnoseInfo = diagnoseInfo;
                    long orderId = diagnoseInfo.getOrder().getId();
                    String msgString = intent.getStringExtra("msgString");

                    // The fragment changes only for this screen's order and only once onResult has
                    // placed a WaitingFragment; diagnoseInfo is replaced in the other cases too.
                    if (orderId == publishOrderId && currentFragment instanceof WaitingFragment) {

                        WaitingFragment fragment = (WaitingFragment) currentFragment;

                        // Types 17 and 8 show the operation area.
                        if (diagnoseInfo.getType() == 17 || diagnoseInfo.getType() == 8) {

                            fragment.showOperationArea();

                        } else if (diagnoseInfo.getType() == 3) {

                            fragment.showServicePicture(diagnoseInfo.getHeadText(), diagnoseInfo.getBodyText());
                            // After the service picture shows, OrderIdFetchTask runs 1400 ms later
                            // through the handler that onDestroy clears.
                            handler.postDelayed(OrderIdFetchTask.create(this, diagnoseInfo), 1400);

                        } else if (diagnoseInfo.getType() == 5) {

                            // For type 5 the triage flag chooses between animating the first stage
                            // view, which does not block later animations, and updating the head
                            // and body texts.
                            if (diagnoseInfo.getOrder().isTriage()) {

                                startFragmentAnimation(fragment, fragment.firstStageView, false);

                            } else {

                                fragment.setHeadAndBodyText(diagnoseInfo.getHeadText(), diagnoseInfo.getBodyText());

                            }

                        } else if (diagnoseInfo.getType() == 4) {

                            // Type 4 animates the second stage at most once, because
                            // startFragmentAnimation clears allowAnimation when it is called with
                            // true.
                            if (allowAnimation) {

                                startFragmentAnimation(fragment, fragment.secondStageView, true);

                            }

                        }

                    }

                }

            }

        } catch (Exception e) {
            // Any exception here, such as one raised when the diagnosisOrder extra is missing, is
            // only printed and the intent is dropped.
            e.printStackTrace();
        }

    }

    /**
     * Animates from the value for the fragment's running phase across its progress range onto the
     * given view; passing true also clears allowAnimation.
     */
    private void startFragmentAnimation(WaitingFragment fragment, View animationView, boolean allow) {
        if (allow) {
            allowAnimation = false;
        }
        fragment.animateToEndPoint(fragment.getAnimatedValue(fragment.getRunningPhase()), fragment.getProgressRange(), animationView);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

        // Destination is "1" when the platform name matches Wechat.NAME and "2" for any other
        // platform.
        String shareDestination = "2";
        if (Wechat.NAME.equals(platform.getName())) {
            shareDestination = "1";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("couponPackageConfigId", String.valueOf(couponPackageConfigId));
        params.put("shareDestination", shareDestination);
        params.put("shareType", "1");
        // The share log is posted with a null first argument and a null last argument, and its
        // result is not handled here.
        HttpClient2.getInstance().post(null, "/coupon/coupon_package_share_log.json", params, null);

        String message = ResourceUtils.getStringById(R.string.ssdk_oks_share_completed);
        // observeOn moves the completion toast onto the main thread before
        // WaitingRoomMessageAction handles it.
        rx.Observable.just(message).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(WaitingRoomMessageAction.create(this));

    }

    /**
     * Shows the message and closes the share panel if it is still open.
     */
    final void showShareMessage(String message) {
        ToastUtils.showToast(message);

        if (shareView != null) {
            boolean isOpened = shareView.isShowing();
            if (isOpened) {
                shareView.hide();
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable e) {

        // Only the error's class simple name enters the stream; ShareContentMapper filters it
        // before WaitingRoomRefreshAction runs on the main thread.
        rx.Observable.just(e.getClass().getSimpleName()).filter(ShareContentMapper.getInstance()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(WaitingRoomRefreshAction.getInstance());

    }

    /**
     * Static, so it shows the WeChat-unavailable toast without needing an activity instance.
     */
    static void showWechatUnavailable() {
        ToastUtils.showToastResId(R.string.ssdk_wechat_client_inavailable);
    }

    @Override
    public void onCancel(Platform platform, int action) {

        // The canceled message goes to ToastMessageAction on the main thread.
        String message = ResourceUtils.getStringById(R.string.ssdk_oks_share_canceled);
        rx.Observable.just(message).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ToastMessageAction.getInstance());

    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {


    }

    @Override
    public void onBackPressed() {

        // Back first closes an open share panel, and the default back handling runs only when the
        // panel is closed or missing.
        if (shareView != null) {
            boolean isOpened = shareView.isShowing();
            if (isOpened) {
                shareView.hide();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

}
