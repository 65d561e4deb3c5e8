/*
 * Shows the payment page for a pre-diagnosis order and swaps its content between a
 * DiagnosisPayFragment and a DiagnosisPayOutFragment according to an integer status. The order
 * comes either from the launching intent or from ReportPresenter callbacks (onOrderLoaded,
 * onPayDetailLoaded). Those callbacks fill payResp and then call showPayView. updateStatusView
 * stores the status and sets the title and the right-hand button, and the package-level actions
 * (exitWithReport, showCancelDialog, callCustomerService, reloadIfEmpty) branch on that stored
 * status. payResp, orderId and status are saved in onSaveInstanceState and read back in onCreate
 * after recreation.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.bean.OrderBean;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.OrderCouponsVo;
import com.calrevan.common.bean.ReferralNewDoctor;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.prediagnosis.home.fragment.DiagnosisPayFragment;
import com.calrevan.prediagnosis.home.fragment.DiagnosisPayOutFragment;
import com.calrevan.prediagnosis.home.presenter.OrderNavigator;
import com.calrevan.prediagnosis.home.presenter.PageNavigator;
import com.calrevan.prediagnosis.home.presenter.impl.ConsultPresenter;
import com.calrevan.prediagnosis.home.presenter.impl.ReportPresenter;
import com.calrevan.prediagnosis.home.view.PayEventListener;
import com.calrevan.prediagnosis.home.view.PrediagnosisCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import eku.framework.http.HttpClient2;

/**
 * 支付页
 */
public class PreDiagnosisPayActivity extends BaseFragmentActivity implements PrediagnosisCallback , PayEventListener  {

    /**
     * Order id from the "id" extra. When it is 0 or less, loading goes by diagnoseInfo.getDid()
     * instead of by id.
     */
    long orderId;

    /**
     * Page state code. 0 shows the pay fragment with a cancel-order button, 4 and 5 show the pay
     * fragment, 2, 3, 6 and 7 show the pay-out fragment, and 1 hands off to TalkActivity. The
     * intent default of -1 matches none of these, so the title is cleared.
     */
    private int status;

    private TextView titleText, leftText, rightText;

    OrderNavigator payPresenter;
    private PageNavigator diagnosisPresenter;

    /**
     * Holds only the status 0 cancel dialog so onPayTimeout can dismiss it; the status 5/6 dialog
     * is a local and is not tracked here.
     */
    DialogHelper dialog;
    private RelativeLayout leftLayout, rightLayout;
    private DiagnoseInfo diagnoseInfo;
    /**
     * 支付详细
     */
    private DiagnosisPayResp payResp;
    /**
     * Loading and network-error overlay, hidden as soon as order data is on screen.
     */
    private ListviewStatusView statusView;

    private DiagnosisPayFragment payFragment;

    private DiagnosisPayOutFragment payOutFragment;

    /**
     * Passed unchanged into the pay fragment's arguments.
     */
    private int reviewBackType;

    /**
     * Time-price service item, either from the intent or parsed from orderTimePriceConfig. When it
     * is present, onCreate shows the pay view without loading, and refund details use type 6.
     */
    private SelectServiceItem serviceItem;
    private long serviceId;
    private boolean isReferral  = false ;
    /**
     * Overwritten in onPayDetailLoaded from referralStatus and referralOrderId.
     */
    private boolean isNewReferral;
    private ReferralNewDoctor referralDoctor;
    /**
     * -1 when the intent has no coupon extra; forwarded to the pay fragment as is.
     */
    private Long couponDetailsId;//优惠券


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_diagnosis_pay);

        // Missing extras give 0 for id, -1 for status and reviewBackType, and -1 for
        // couponDetailsId.
        Intent intent = getIntent();
        orderId = intent.getLongExtra("id", 0);
        status = intent.getIntExtra("status", -1);
        payResp = (DiagnosisPayResp) intent.getSerializableExtra("resp");
        diagnoseInfo = (DiagnoseInfo) intent.getSerializableExtra("my_diagnose");
        reviewBackType = intent.getIntExtra("reviewBackType", -1);
        serviceItem = (SelectServiceItem) intent.getSerializableExtra(SelectPrediagnosisServiceActivity.EXTRA_SERVICE_ITEM);
        serviceId = intent.getLongExtra(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, 0);
        isReferral = intent.getBooleanExtra("isReferral", false);
        isNewReferral = intent.getBooleanExtra("isNewReferral", false);
        referralDoctor = (ReferralNewDoctor)intent.getSerializableExtra("referralMsg");
        couponDetailsId = intent.getLongExtra("intent:couponDetailsId",-1);//优惠券


        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);
        rightText = (TextView) findViewById(R.id.right_text);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);

        leftLayout.setOnClickListener(PayExitClickListener.create(this));
        rightLayout.setOnClickListener(PayCancelClickListener.create(this));

        leftText.setText(getString(R.string.str_back));
        rightText.setText(getString(R.string.cancel_order));

        // Starts hidden; updateStatusView shows it again only for status 0, 5, 6 and 7.
        rightLayout.setVisibility(View.GONE);

        diagnosisPresenter = new ReportPresenter(this);
        payPresenter = new ConsultPresenter(this);

        // A fresh start takes one of three paths. With a service item, the pay view shows at once
        // with the intent status. Without payResp, the order loads by id or by diagnosis type.
        // With payResp from the intent, it shows directly.
        if (savedInstanceState == null) {
            if (serviceItem != null) {
                statusView.hide();
                showPayView();
            } else if (payResp == null) {
                if (orderId > 0) {
                    diagnosisPresenter.openPageById(this, orderId);
                } else {
                    diagnosisPresenter.openPageByType(this, diagnoseInfo.getDid());
                }
                // Sets the title from the intent status while the request runs; onPayDetailLoaded
                // may later replace the status.
                updateStatusView(status);
            } else {
                statusView.hide();
                showPayView();
            }
        } else {
            // Restoring after recreation: the fragments come back through the support
            // FragmentManager in super.onCreate, so only the status, the order id, the title bar
            // and payResp are rebuilt here.
            status = savedInstanceState.getInt("status", 0);
            // Falls back to the intent's id when the bundle has none.
            orderId = savedInstanceState.getLong("id", orderId);
            payResp = (DiagnosisPayResp) savedInstanceState.getSerializable("resp");
            // updateStatusView on the next line hides this again unless the status is 0, 5, 6 or
            // 7.
            rightLayout.setVisibility(View.VISIBLE);
            updateStatusView(status);
            statusView.hide();
        }
    }

    /**
     * 拨打客服电话
     */
    void callCustomerService() {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Uri uri = Uri.parse("tel:" + AppSettings.getInstance().getMobileCustomerService());
        startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    /**
     * For status 4 this logs click event 56 with the top-back source before finishing; every other
     * status just finishes.
     */
    final void exitWithReport() {
        if (status == 4) {
            //记录点击位置
            HashMap<String, String> eventParam = new HashMap<String, String>();
            eventParam.put("type", "点击顶部返回键");
            ClickEventUtils.onEvent(56, eventParam);
        }
        finish();
    }

    /**
     * The right button's action depends on status. 0 asks to cancel the order through
     * PayDialogConfirmCallback, 5 and 6 offer to call customer service, and 7 opens refund
     * details. Any other status does nothing.
     */
    final void showCancelDialog() {
        if (status == 0) { //待支付
            dialog = new DialogHelper();
            dialog.showTwoButtonDialog(this, getString(R.string.prompt),
                    getString(R.string.cancle_diagnosis_order_hint),
                    getString(R.string.yes), getString(R.string.no), new PayDialogConfirmCallback(this));
        } else if (status == 5 || status == 6) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showTwoButtonDialog(this, getString(R.string.prompt),
                    String.format(getString(R.string.cancel_face_content), AppSettings.getInstance().getMobileCustomerService()),
                    getString(R.string.call), getString(R.string.str_cancel), new PayDialogFailureCallback(this)
            );
        } else if (status == 7) { //退款详情

            // Refund details get fromType 1 and the order id. The type is 6 for a time-price
            // service order and 1 otherwise.
            Intent intent = new Intent();
            FindDetailBean findDetailBean = new FindDetailBean();
            findDetailBean.fromType = 1;
            findDetailBean.orderId = orderId;
            if (serviceItem != null) {
                findDetailBean.type = 6;
            } else {
                findDetailBean.type = 1;
            }
            intent.putExtra("intent_data", findDetailBean);
            UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.refundDetailUrl, intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate's restore branch.
        outState.putSerializable("resp", payResp);
        outState.putLong("id", orderId);
        outState.putInt("status", status);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for another order. Here a missing status defaults to 0, not to -1
        // as in onCreate.
        orderId = intent.getLongExtra("id", 0);
        status = intent.getIntExtra("status", 0);

        // Removes both old fragments so the previous order's content is gone while the new one
        // loads; showPayView adds the replacement.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (payFragment != null) {
            ft.remove(payFragment);
        }
        if (payOutFragment != null) {
            ft.remove(payOutFragment);
        }
        ft.commit();

        // Loads by the new id when one is given, otherwise by diagnosis type.
        if (orderId > 0) {
            diagnosisPresenter.openPageById(this, orderId);
        } else {
            diagnosisPresenter.openPageByType(this, diagnoseInfo.getDid());
        }
        updateStatusView(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells local receivers of the order_refresh action, with the extra set to true, that this
        // page has closed.
        Intent intent = new Intent("order_refresh");
        intent.putExtra("order_refresh", true);
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
        HttpClient2.getInstance();
        HttpClient2.init(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key. For status 4 it first logs event 56 with the back-key
        // source, and it always finishes; other keys go to super.
        boolean res = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (status == 4) { //点击返回键
                    //记录点击键
                    HashMap<String, String> eventParam = new HashMap<String, String>();
                    eventParam.put("type", "back键");
                    ClickEventUtils.onEvent(56, eventParam);
                }
                finish();
                res = true;
                break;
        }
        if (res) {
            return res;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void onPayTimeout() {
        // Moves the page to timed-out state 3. It dismisses progress and any cancel dialog, sets
        // the order's payStatus to 3 before the pay-out fragment is built from payResp, then shows
        // that fragment.
        dismissProgress();

        if (dialog != null) {
            dialog.getDialog().dismiss();
        }
        updateStatusView(3);
        // Overrides the INVISIBLE that updateStatusView sets for status 3, so the button's space
        // is not kept.
        rightLayout.setVisibility(View.GONE);
        payResp.getOrder().setPayStatus(3);
        showPayOutView();
    }

    @Override
    public final void showLoading() {
        statusView.showLoading(getString(R.string.loading));
    }


    /**
     * 返回结果
     *
     * @param code   返回码
     * @param object 数据
     */
    @Override
    public final void onOrderLoaded(int code, JSONObject object) {
        // Code 0 builds payResp from the bare order JSON and copies "price" into needPrice (for
        // example, price 30.0 gives needPrice 30.0). It then shows the pay view with the current
        // status. Any other code sets the pay title and shows the retry view.
        switch (code) {
            case 0:
                statusView.hide();
                try {
                    OrderBean bean = JSON.parseObject(object.toJSONString(),
                            OrderBean.class);
                    bean.setNeedPrice(object.getDoubleValue("price"));
                    payResp = new DiagnosisPayResp();
                    payResp.setOrder(bean);
                    showPayView();
                } catch (Exception e) {
                    // A parse failure shows this toast and the retry view.
                    ToastUtils.showToast("数据错误！");
                    showErrorView();
                }
                break;
            default:
                titleText.setText(getString(R.string.pay));
                showErrorView();
                break;
        }
    }

    /**
     * 返回结果
     *
     * @param code   返回码
     * @param object 数据
     */
    @Override
    public final void onPayDetailLoaded(int code, JSONObject object) {
        switch (code) {
            case 0:
                statusView.hide();
                // Parses the whole response first, then patches its order with coupon and referral
                // data read from the raw JSON.
                payResp = JSON.parseObject(object.toJSONString(),
                        DiagnosisPayResp.class);
                JSONObject order = object.getJSONObject("order");
                JSONArray array = order.getJSONArray("msgs");

                //设置优惠券信息
                OrderCouponsVo vo = new OrderCouponsVo();
                List<OrderCouponInfos> infos = new ArrayList();
                if(order.containsKey("orderCouponInfo")) {
                    infos.add(JSONObject.parseObject(order.getJSONObject("orderCouponInfo").toJSONString(),
                            OrderCouponInfos.class));
                }

                vo.setOrderCouponInfos(infos);
                payResp.getOrder().setOrderCouponsVo(vo);

                //设置津贴信息
                isNewReferral = (order.getIntValue("referralStatus")!=0||order.getLongValue("referralOrderId")==0)?false:true;
                if(isNewReferral){//将津贴的优惠券提取到优惠券列表
                    String couponStr = object.getJSONObject("orderCouponsVo").toJSONString();
                    OrderCouponsVo newVo = JSONObject.parseObject(couponStr, OrderCouponsVo.class);
                    if(null!=newVo){
                        List<OrderCouponInfos> oldInfos =payResp.getOrder().getOrderCouponsVo().getOrderCouponInfos();
                        // Merges the order's coupon into the top-level orderCouponsVo: the order's
                        // entries come first, then the top-level ones. enableTotal grows by the
                        // order's count, so 2 plus one orderCouponInfo gives 3.
                        int total = newVo.getEnableTotal()+oldInfos.size();
                        newVo.setEnableTotal(total);
                        oldInfos.addAll(newVo.getOrderCouponInfos());
                        newVo.setOrderCouponInfos(oldInfos);
                        payResp.getOrder().setOrderCouponsVo(newVo);
                    }
                }

                // Only the first entry of order.msgs becomes msgContent.
                if (array != null && array.size() > 0) {
                    JSONObject msg = object.getJSONObject("order").getJSONArray("msgs").getJSONObject(0);
                    payResp.setMsgContent(msg.toJSONString());
                }
                // Derives the page status. An order marked as paying but still at payStatus 0 and
                // prediagnosisStatus 0 becomes 5. Otherwise a refund gives 7 when newRefundMark is
                // 1, or 6 when it is not. Failing both, payStatus is used as is.
                if (payResp.getOrder().isWhetherPaying() && payResp.getOrder().getPayStatus() == 0
                        && payResp.getOrder().getPrediagnosisStatus() == 0) {
                    status = 5;
                } else if (payResp.getOrder().getIsHaveRefund() == 1) { //判断是否有退款
                    if (payResp.getOrder().getNewRefundMark() == 1) {
                        status = 7;

                    } else {
                        status = 6;
                    }
                } else {
                    status = payResp.getOrder().getPayStatus();
                }
                // A time-price config rebuilds serviceItem and shares the order's coupon object
                // with it. Any parse failure is swallowed and leaves the earlier serviceItem in
                // place.
                if (order.containsKey("orderTimePriceConfig")) {
                    JSONObject timePriceConfigJson = object.getJSONObject("order").getJSONObject("orderTimePriceConfig");
                    if (timePriceConfigJson != null) {
                        try {
                            serviceItem = JSON.parseObject(timePriceConfigJson.toJSONString(), SelectServiceItem.class);
                            serviceItem.orderCouponsVo = payResp.getOrder().getOrderCouponsVo();
                        } catch (Throwable throwable) {
                        }
                    }
                }
                showPayView();
                break;
            default:
                titleText.setText(getString(R.string.pay));
                showErrorView();
                break;
        }
    }

    /**
     * Calls updateStatusView first, then picks content by status. 4, 5 and 0 each get a new
     * DiagnosisPayFragment with the same argument set, and 2, 3, 6 and 7 get the pay-out fragment.
     * 1 hands off to TalkActivity, and any other status adds no fragment.
     */
    private void showPayView() {
        updateStatusView(status);
        if (status == 4 || status == 5) {
            if (status == 4) rightLayout.setVisibility(View.GONE); //只有等待支付的时候，最右边才有取消订单

            payFragment = new DiagnosisPayFragment();
            Bundle agr = new Bundle();
            agr.putLong("id", orderId);
            agr.putSerializable("data", payResp);
            agr.putInt("status", status);
            agr.putBoolean("isReferral",isReferral );
            agr.putSerializable("referralMsg", referralDoctor);
            agr.putBoolean("isNewReferral", isNewReferral);
            agr.putSerializable("my_diagnose", diagnoseInfo);
            agr.putInt("reviewBackType", reviewBackType);
            agr.putLong("couponDetailsId", couponDetailsId);//优惠券
            if (serviceItem != null) {
                agr.putSerializable(SelectPrediagnosisServiceActivity.EXTRA_SERVICE_ITEM, serviceItem);
                agr.putLong(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, serviceId);
                // Of statuses 4 and 5, only 5 keeps the right button when a service item is
                // present.
                if (status != 5) {
                    rightLayout.setVisibility(View.GONE);
                }
            }
            payFragment.setArguments(agr);
            replaceFragment(R.id.ll_content, payFragment, "DiagnosisPayFragment");
        } else if (status == 0) {
            rightLayout.setVisibility(View.VISIBLE);

            payFragment = new DiagnosisPayFragment();
            Bundle agr = new Bundle();
            agr.putLong("id", orderId);
            agr.putSerializable("data", payResp);
            agr.putInt("status", status);
            agr.putBoolean("isReferral",isReferral );
            agr.putSerializable("referralMsg", referralDoctor);
            agr.putBoolean("isNewReferral", isNewReferral);
            agr.putSerializable("my_diagnose", diagnoseInfo);
            agr.putInt("reviewBackType", reviewBackType);
            agr.putLong("couponDetailsId", couponDetailsId);//优惠券

            if (serviceItem != null) {
                agr.putSerializable(SelectPrediagnosisServiceActivity.EXTRA_SERVICE_ITEM, serviceItem);
                agr.putLong(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, serviceId);
            }
            payFragment.setArguments(agr);
            replaceFragment(R.id.ll_content, payFragment, "DiagnosisPayFragment");
        } else if (status == 2 || status == 3 || status == 6 || status == 7) {
            showPayOutView();
        } else if (status == 1) {
            // A paid order (status 1) goes to the chat screen with the TALK action and orderId as
            // text under NOTIFICATION_DATA, and this page closes.
            Intent intent = new Intent(this, TalkActivity.class);
            intent.putExtra("action", "com.calrevan.client.ui.TALK");
            intent.putExtra("NOTIFICATION_DATA", String.valueOf(orderId));
            startActivity(intent);
            finish();
        }
    }


    private void showPayOutView() {
        // Receives only id and data, not the referral, coupon or service extras the pay fragment
        // gets; its tag replaces whatever ll_content holds.
        payOutFragment = new DiagnosisPayOutFragment();
        Bundle agr = new Bundle();
        agr.putLong("id", orderId);
        agr.putSerializable("data", payResp);
        payOutFragment.setArguments(agr);
        replaceFragment(R.id.ll_content, payOutFragment, "DiagnosisPayOutFragment");
    }

    /**
     * 加载网络数据失败
     */
    @Override
    public final void onLoadFailed() {
        showErrorView();
    }

    private void showErrorView() {
        // The retry click goes to PayRetryClickListener bound to this activity.
        statusView.showNetError(PayRetryClickListener.create(this));
    }


    final void reloadIfEmpty() {
        // Requests again only while no payResp exists, by id when positive, else by diagnosis
        // type; after a successful load it does nothing.
        if (payResp == null) {
            if (orderId > 0) {
                diagnosisPresenter.openPageById(this, orderId);
            } else {
                diagnosisPresenter.openPageByType(this, diagnoseInfo.getDid());
            }
        }
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Status 4 logs event 56 with the home-key source when the user leaves with the home key.
        if (status == 4) {
            //记录点击home
            HashMap<String, String> eventParam = new HashMap<String, String>();
            eventParam.put("type", "系统home键");
            ClickEventUtils.onEvent(56, eventParam);
        }
    }

    @Override
    public final void onFinish() {
        // Shows progress; onResult, showToast and onPayTimeout dismiss it.
        showProgress();
    }

    /**
     * 请求结果返回
     *
     * @param code   返回码
     * @param object 数据
     */
    @Override
    public final void onResult(int code, JSONObject object) {
        dismissProgress();
        // Code 0 switches to status 2 (has_been_canceled), hides the right button, shows the
        // pay-out view and broadcasts the getdiagnose action. Other codes only toast the server's
        // message.
        switch (code) {
            case 0:
                updateStatusView(2);

                rightLayout.setVisibility(View.GONE);
                showPayOutView();

                Intent refresh = new Intent();
                refresh.setAction("com.calrevan.client.action.getdiagnose");
                LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(refresh);
                break;
            default:
                ToastUtils.showToast(MessageUtils.getMsg(object));
                break;
        }
    }

    /**
     * 弹出提示语
     *
     * @param message 要弹出的信息
     */
    @Override
    public final void showToast(String message) {
        dismissProgress();
        ToastUtils.showToast(message);
    }


    private void updateStatusView(int status) {
        // Stores the status and resets the right button to GONE before choosing a case. As a
        // result only 0, 5, 6 and 7 show the button, and 3 keeps its space as INVISIBLE. The right
        // text is set only for those four, matching showCancelDialog's branches, and unknown codes
        // clear the title.
        this.status = status;
        rightLayout.setVisibility(View.GONE); //默认state的显示
        if (status == 0) {
            titleText.setText(getString(R.string.no_payment));
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText(getString(R.string.cancel_order));
        } else if (status == 4) {
            titleText.setText(getString(R.string.confirm_order_title));
            rightLayout.setVisibility(View.GONE);
        } else if (status == 3) {
            titleText.setText(getString(R.string.pay_out_time));
            rightLayout.setVisibility(View.INVISIBLE);
        } else if (status == 6) {
            titleText.setText(getString(R.string.refundment));
            rightText.setText(getString(R.string.face_call_custom));
            rightLayout.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            titleText.setText(getString(R.string.has_been_canceled));
        } else if (status == 5) {
            titleText.setText(getString(R.string.paying));
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText(getString(R.string.face_call_custom));
        } else if (status == 7) {
            titleText.setText(getString(R.string.refundment));
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText(getString(R.string.check_refund));
        } else {
            titleText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results other than RESULT_CANCELED reach the pay fragment.
        if (resultCode != RESULT_CANCELED) {
            if (payFragment != null) {
                // payFragment is the fragment last created by showPayView and stays null until
                // that has run.
                payFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
