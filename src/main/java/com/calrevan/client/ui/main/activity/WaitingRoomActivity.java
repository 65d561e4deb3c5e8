/*
 * Shows the waiting state of a public order and moves the user on as the server reports progress.
 * onCreate reads the order id and source from the intent, stores the id in per-user preferences,
 * registers a local receiver and asks the presenter to load the order. The presenter answers
 * through onPubOrderResult or onRequestFailed. Each accepted result picks a fragment by order
 * type, or leaves for the talk or face-to-face screens, and then broadcasts a status reset. An
 * update broadcast or a new intent reloads the order, and onDestroy puts -1 in place of the stored
 * id and unregisters the receiver.
 */
package com.calrevan.client.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.client.ui.main.bean.GetPubOrderInfoResp;
import com.calrevan.client.entity.PrediagnosisOrder;
import com.calrevan.prediagnosis.home.fragment.BlankFragment;
import com.calrevan.client.ui.main.fragment.CustomAdmissionsFragment;
import com.calrevan.client.ui.main.fragment.DoctorAdmissionsFragment;
import com.calrevan.client.ui.main.fragment.PubOrderCloseFragment;
import com.calrevan.client.ui.main.fragment.SelectBranchFragment;
import com.calrevan.client.ui.main.fragment.SelectDoctorFragment;
import com.calrevan.client.ui.main.fragment.WaitingFragment;
import com.calrevan.prediagnosis.home.bean.HomePageMessageObject;
import com.calrevan.prediagnosis.home.bean.HomePageMessageTask;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.common.utils.ResponseUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.utils.callback.PubOrderCallback;
import com.calrevan.client.utils.presenter.PubOrderStatusPresenter;
import com.calrevan.client.utils.presenter.impl.PubOrderStatusPresenterImpl;
import com.calrevan.lib_viewshelper.ListviewStatusView;

/**
 * 等待中Activity
 */
public class WaitingRoomActivity extends BaseFragmentActivity implements PubOrderCallback {
    /**
     * Created in onCreate with this activity as its callback, and used by every load, both the
     * first one and reloads.
     */
    private PubOrderStatusPresenter presenter;
    /**
     * Order type from the last parsed success result; until one arrives it is 0, which matches no
     * case in pushHomePageMessage, so no home message is posted.
     */
    private int orderType;

    /**
     * Taken once from the "intent_pub_order_id" extra (0 if absent). It is sent with every load,
     * home message and broadcast from this screen.
     */
    public long pubOrderId;

    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.tv_common_title)
    TextView tv_common_title;
    @Bind(R.id.lv_status)
    ListviewStatusView lv_status;

    @BindString(R.string.waiting_room_title)
    String str_title;
    @BindString(R.string.main_tab_title_home)
    String str_back;
    /**
     * Back handling, touch handling and pushHomePageMessage all branch on this fragment's type,
     * and it is replaced on each reload and each accepted result.
     */
    BaseFragment currentFragment = null;

    /**
     * Highest modify count shown so far; starting at -1 lets the first result through. A result
     * with a lower count is dropped: after 3, a result with 2 is skipped while another 3 is shown
     * again. It is never reset.
     */
    int modifyCount = -1;

    /**
     * From "intent_source", default 0; only the value 1 makes pushHomePageMessage post anything.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        pubOrderId = intent.getLongExtra("intent_pub_order_id", 0);

        source = intent.getIntExtra("intent_source", 0);

        // 缓存当前的订单号，如果有值则为等待中，否则不是
        AppConfig2.getInstance();
        // The preferences file name carries the user id, so each user keeps a separate entry;
        // onDestroy overwrites it with -1.
        new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getUserId()).putLong("pubOrderId", pubOrderId);

        presenter = new PubOrderStatusPresenterImpl(this);

        tv_common_title.setText(str_title);
        tv_back.setText(str_back);

        //使用本地广播管理者（效率更高）注册广播
        statusReceiver = new WaitingRoomStatusReceiver();
        // Only this one action is accepted, and any broadcast carrying it triggers a reload.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("waiting_room_status_update_action");
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(statusReceiver, intentFilter);

        // A blank fragment stays under the loading view until the first result chooses the real
        // one.
        currentFragment = new BlankFragment();
        showFragment(currentFragment);
        lv_status.showLoading("");
        presenter.loadPubOrder(this, pubOrderId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read, so the reload still uses the pubOrderId set in
        // onCreate.
        reloadPubOrder();
    }

    @OnClick(R.id.left_layout)
    public void back() {
        // The home message is built before the screen changes, while currentFragment still shows
        // the state the user saw. With a WaitingFragment, a tap only stops audio and the activity
        // stays open.
        pushHomePageMessage();
        if (currentFragment instanceof WaitingFragment) {
            ((WaitingFragment) currentFragment).stopAudioPlay();
        } else {
        	finish();
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every caller here passes a newly created fragment, so the replace branch is the one
        // normally taken.
        if (!fragment.isAdded()) {
            try {
                transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
                // commitAllowingStateLoss lets a result that arrives after the state has been
                // saved still swap fragments. Any exception is only printed, and the old fragment
                // stays.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            transaction.show(fragment);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig2.getInstance();
        // -1 marks that no waiting room is open, which differs from the 0 that onCreate stores
        // when the extra is missing.
        new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getUserId()).putLong("pubOrderId", -1L);
        ButterKnife.unbind(this);
        // Cancels requests that ApiClient holds for this activity.
        ApiClient.cancelRequests(this);
        // 注销本地广播
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(statusReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                pushHomePageMessage();
                if (currentFragment instanceof WaitingFragment) {
                    ((WaitingFragment) currentFragment).stopAudioPlay();
                    // Skipping super.onKeyDown keeps the default back handling from running, so a
                    // WaitingFragment screen stays open with only its audio stopped.
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes reaches this method and makes a WaitingFragment
        // call downloadImage.
        if (currentFragment instanceof WaitingFragment) {
            ((WaitingFragment) currentFragment).downloadImage();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public final void showLoading() {
        // Called by the presenter while a request is in flight.
        lv_status.showLoading("");
    }


    @Override
    public final void onPubOrderResult(int rescode, final JSONObject data) {
        // The loading view is hidden before the branch, so it goes away on success and on an error
        // code.
        lv_status.hide();

        switch (rescode) {
            case 0:
                // data is turned back into JSON text and parsed into the typed response. The raw
                // pubOrderMessage is read from data separately below.
                GetPubOrderInfoResp pubOrderResultObj = JSON.parseObject(data.toJSONString(), GetPubOrderInfoResp.class);
                orderType = pubOrderResultObj.getType();

                // A result older than the one already shown is dropped after orderType has been
                // updated. An equal count still passes.
                if (modifyCount > pubOrderResultObj.getModifyCount()) {
                    break;
                }

                modifyCount = pubOrderResultObj.getModifyCount();
                String msg = "";
                // msg stays empty when pubOrderData has no pubOrderMessage, and waiting fragments
                // receive it as "msgString".
                if (data.getJSONObject("pubOrderData").containsKey("pubOrderMessage")) {
                    msg = data.getJSONObject("pubOrderData").getJSONObject("pubOrderMessage").toJSONString();
                }
                showStateFragment(pubOrderResultObj, msg);
                break;
            default:
                // For a non-zero code the fragment is left unchanged and only the server's message
                // is shown as a toast.
                String temp = ResponseUtils.getMessage(data);
                ToastUtils.showToast(temp);
                break;
        }
    }

    @Override
    public final void onRequestFailed(String msg) {
        // A failed request only toasts; the blank or previous fragment remains.
        lv_status.hide();
        ToastUtils.showToast(msg);
    }

    /**
     * Clears any progress dialog, shows a blank fragment, then loads again. Because modifyCount is
     * kept, a reply with a lower count leaves the blank fragment in place.
     */
    public final void reloadPubOrder() {
        dismissProgressDialog();
        currentFragment = new BlankFragment();
        showFragment(currentFragment);
        presenter.loadPubOrder(this, pubOrderId);
    }

    /**
     * 在线问诊 去对话
     *
     * @param orderId  对话的ID
     */
    public final void openTalkActivity(final long orderId) {

        // The order list is told to refresh before this screen closes.
        notifyOrderListUpdate();

        Intent intent = new Intent(WaitingRoomActivity.this, TalkActivity.class);
        intent.setAction("com.calrevan.client.ui.TALK");
        intent.putExtra("NOTIFICATION_DATA", String
                .valueOf(orderId));
        startActivity(intent);
        // Finishing removes the waiting room from the back stack, so back from the talk screen
        // skips it.
        finish();
    }

    // 相应的详情页面
    private synchronized void showStateFragment(GetPubOrderInfoResp pubOrderResultObj, String msgString) {
        // The bundle becomes fragment arguments only for types other than 3 and 6.
        Bundle bundle = new Bundle();
        int pubOrderResultStatic = pubOrderResultObj.getType();

        switch (pubOrderResultStatic) {
            case 1:
                //正在推荐科室
                currentFragment = new WaitingFragment();
                bundle.putString("msgString", msgString);
                // Types 1, 2 and 8 all use WaitingFragment, told apart by status 1, 2 and 3.
                bundle.putInt("status", 1);
                break;
            case 2:
                currentFragment = new WaitingFragment();
                //正在推荐门诊
                bundle.putString("msgString", msgString);
                bundle.putInt("status", 2);
                break;
            case 3:
                //用户取得联系 - 进入对话
                currentFragment = new CustomAdmissionsFragment();
                openTalkActivity(pubOrderResultObj.getPubOrderData().getOrderId());
                break;
            case 4:
                currentFragment = new SelectBranchFragment();
                break;
            case 5:
                currentFragment = new SelectDoctorFragment();
                break;
            case 6:
                PrediagnosisOrder preOrder = pubOrderResultObj.getPubOrderData().getPrediagnosisOrder();
                Face2FacePayOrderModel payOrder = pubOrderResultObj.getPubOrderData().getFaceToFaceOrder();
                // When neither order is present, nothing is opened and the earlier fragment stays.
                if (preOrder != null) {
                    //正在对话中ing...
                    openTalkActivity(preOrder.getId());
                }
                if (payOrder != null) {
                    // A paid order (status 1) opens the detail screen by id, and the break leaves
                    // the switch at once.
                    if (payOrder.getPayStatus() == 1) {
                        Intent intent = new Intent(WaitingRoomActivity.this, Face2FaceDetailActivity.class);
                        intent.putExtra("face2FaceOrderId", payOrder.getId());
                        startActivity(intent);
                        finish();
                        break;
                    }

                    Intent intent = new Intent(WaitingRoomActivity.this, Face2FaceClinicStateActivity.class);
                    // 线下待支付
                    if (payOrder.getPayStatus() == 0 && payOrder.getFaceToFaceStatus() == 1) {
                        if (payOrder.isWhetherPaying()) {
                            intent.putExtra("CLINIC_STATUS", 3);
                        } else {
                            intent.putExtra("CLINIC_STATUS", 2);
                        }
                        intent.putExtra("mFace2FacePayOrderModel", payOrder);
                        intent.putExtra("action", 1);
                    } else if (payOrder.getFaceToFaceStatus() == 5 && payOrder.getCloseType() >= 12 && payOrder.getCloseType() <= 17) {
                        // 支付关闭
                        intent.putExtra("face2faceModel", payOrder);
                        intent.putExtra("intentType", 2);
                        intent.putExtra("action", 2);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            case 7:
                //接诊通知
                currentFragment = new DoctorAdmissionsFragment();
                break;
            case 8:
                currentFragment = new WaitingFragment();
                bundle.putString("msgString", msgString);
                bundle.putInt("status", 3);
                break;
            case 9:

                currentFragment = new PubOrderCloseFragment();
                break;
            default:
                currentFragment = new BlankFragment();
                break;
        }

        // Types 3 and 6 leave this screen, so only the other types attach pubOrderData under
        // "intent_pub_data" and show the chosen fragment.
        if (pubOrderResultStatic != 6 && pubOrderResultStatic != 3) {
            bundle.putSerializable("intent_pub_data", pubOrderResultObj.getPubOrderData());
            currentFragment.setArguments(bundle);
            showFragment(currentFragment);
        }

        // Sent for every accepted result, including types 3 and 6, with the order id as sessionId
        // and jumpType 40.
        Intent intent = new Intent();
        intent.setAction("reset_status_action");
        intent.putExtra("sessionId", pubOrderId);
        intent.putExtra("jumpType", 40);
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);

    }

    /**
     * 通知订单
     */
    private void pushHomePageMessage() {
        // Only screens opened with source 1 post home messages. Types 2, 6, 8 and 9 leave the
        // message empty, and so does type 4 unless SelectBranchFragment is current.
        if (source == 1) {
            String message = "";
            switch (orderType) {
                case 1://正在推荐科室
                    message = getString(R.string.recommending_department);
                    break;
                case 3://在线问诊
                    message = getString(R.string.pressing_start_connection);
                    break;
                case 4://同意推荐+不同意推荐
                    if (currentFragment instanceof SelectBranchFragment) {
                        // Recommend type 2 selects the other-hospital text; any other value
                        // selects the this-hospital text.
                        if (((SelectBranchFragment) currentFragment).getRecommendType() == 2) {
                            message = getString(R.string.sample_doc_recommend_other_hospital);
                        } else {
                            message = getString(R.string.sample_doc_recommend_this_hospital);
                        }
                    }
                    break;
                case 5://选择医生
                    message = getString(R.string.reloading_waiting);
                    break;
                case 7://医生接诊
                    message = getString(R.string.doctor_is_preparing_connections);
                    break;
            }

            // The broadcast carries no extras; receivers get the message from HomePageMessageTask,
            // so it is queued before the send.
            if (!TextUtils.isEmpty(message)) {
                Intent intent = new Intent("pub_order_status_update_action_for_home");
                HomePageMessageObject obj = new HomePageMessageObject();
                obj.orderId = pubOrderId;
                obj.jumpType = 40;
                obj.showTime = 3000;
                obj.content.homePage = message;
                obj.content.avatar = "";
                HomePageMessageTask.getInstatnce().addMessage(obj);
                //发送广播
                LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
            }
        }

    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private WaitingRoomStatusReceiver statusReceiver;

    private class WaitingRoomStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored, and every delivery triggers a full reload.
            reloadPubOrder();
        }
    }

    public final void notifyOrderListUpdate() {
        // Carries this screen's pubOrderId so list screens can refresh that order.
        Intent intent = new Intent("pub_order_status_update_action_for_list");
        intent.putExtra("pubOrderId", pubOrderId);

        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
    }

}
