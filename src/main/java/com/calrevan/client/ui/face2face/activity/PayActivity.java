/*
 * Runs the payment screen for one order. It reads the order id, amount, type and discount ids from
 * the launching intent and has the presenter load the offered channels and the stored balance. The
 * user can then pay with balance alone, channel 1 (rl_zhifubao) alone, channel 2 (rl_weixin)
 * alone, or balance plus one channel. The selection lives in mUseRemainMoney and mSelectedChannel:
 * showBalance sets a default, the row click handlers toggle it, and refreshConfirmButton enables
 * confirm from it. Confirm turns the selection into one of five pay modes and hands off to the
 * presenter or PayManager, whose results come back through payCallback and handler. Static helpers
 * pick the next screen by orderType, and for types 1 and 6 a countdown deadline is kept in a
 * per-user preference store across pauses.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.pay.PayManager;
import com.calrevan.client.pay.handler.PayResultHandler;
import com.calrevan.client.order.OrderApi;
import com.calrevan.client.order.pay.view.PayCallbackView;
import com.calrevan.client.ui.face2face.FaceToFaceApi;
import com.calrevan.client.ui.face2face.callback.PayPresenter;
import com.calrevan.client.ui.face2face.callback.impl.PayPresenterImpl;
import com.calrevan.client.ui.face2face.view.PayView;
import com.calrevan.client.views.PayProgressDialog;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragmentActivity;
import com.calrevan.common.bean.CounterStats;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.PaymentMethod;
import com.calrevan.common.utils.ClickDebounce;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.utils.StringUtils;
import com.calrevan.webkit.third.WebViewActivity;

import eku.framework.http.HttpClient2;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class PayActivity extends BaseFragmentActivity implements View.OnClickListener, PayView {
  /**
   * Read from the "order_id" extra, with -1 when the extra is absent. It keys every pay start,
   * status query, cancel call and follow-up screen.
   */
  long orderId;
  /**
   * Drives most branches here: 2 routes to Face2FaceClinicStateActivity, 1 and 6 get the countdown
   * and PreDiagnosisPayActivity, 4 asks with cancelPayTip on back, and other values open
   * successUrl after success.
   */
  int orderType;
  int createUserType;
  PayPresenter presenter;

  @Bind(R.id.lv_status_view) ListviewStatusView lv_status_view; //加载状态显示view
  @Bind(R.id.left_layout) RelativeLayout left_layout;
  @Bind(R.id.left_text) TextView left_text;
  @Bind(R.id.common_title_name) TextView common_title_name;
  @Bind(R.id.right_text) TextView right_text;
  @Bind(R.id.right_layout) RelativeLayout right_layout;
  @Bind(R.id.tv_pay_money) TextView tv_pay_money; //支付金额
  @Bind(R.id.rl_zhifubao) RelativeLayout rl_zhifubao; //支付宝
  @Bind(R.id.rl_weixin) RelativeLayout rl_weixin; //微信
  @Bind(R.id.tv_count_down) TextView tv_count_down;
  @Bind(R.id.tv_call_me) TextView tv_call_me;
  PayProgressDialog cancelOrderDialog;

  @Bind(R.id.ll_pay_show) LinearLayout ll_pay_show;   // 支付相关 布局
  @Bind(R.id.ll_kangda_need_pay_money) LinearLayout ll_kangda_need_pay_money; //余额抵扣金额
  @Bind(R.id.ll_alipay_need_pay_money) LinearLayout ll_alipay_need_pay_money; //支付宝需补足的差价
  @Bind(R.id.tv_kangda_need_pay_money)TextView tv_kangda_need_pay_money;    //使用余额金额
  @Bind(R.id.tv_alipay_need_pay_money) TextView tv_alipay_need_pay_money;  //使用支付宝方式需要支付的金额
  @Bind(R.id.iv_alipay_select) ImageView iv_alipay_select;  //支付宝选中状态
  @Bind(R.id.rl_remaining_money) RelativeLayout rl_remaining_money; // 余额支付 布局
  @Bind(R.id.ll_weixinpay_need_pay_money) LinearLayout ll_weixinpay_need_pay_money; // 微信需补足的差价
  @Bind(R.id.tv_weixinpay_need_pay_money) TextView tv_weixinpay_need_pay_money; // 微信需补足的差价
  @Bind(R.id.iv_weixinpay_select) ImageView iv_weixinpay_select;  //微信选中状态
  @Bind(R.id.tv_remaining_money) TextView tv_remaining_money;  // 余额支付总金额
  @Bind(R.id.iv_remaining_money_select) ImageView iv_remaining_money_select;  //余额支付选中状态
  @Bind(R.id.rl_confirm_pay) RelativeLayout rl_confirm_pay;    // 确认支付按钮
  @Bind(R.id.tv_pay_total_money) TextView tv_pay_total_money; // 付款总额

  int payType;
  String successUrl;  // 支付成功后打开的 url 地址
  String backUrl;
  PayProgressDialog resultDialog;

  int retryCount;
  PayProgressDialog timeoutDialog;
  /**
   * Created on the first resume that still has time left, reused after that, and cancelled in both
   * onPause and onDestroy.
   */
  private DateUtils countDownTimer;
  /**
   * Milliseconds left before the deadline, recomputed on each resume from the stored absolute
   * deadline.
   */
  private long countDownMillis;

  /**
   * Rounded to two places when read; a missing extra gives the default -1, which formats as
   * "-1.00" and parses back to -1.0.
   */
  private double mMoney;  // 支付金额
  private double mRemainMoney;  // 余额
  private int preferentialId;   // 优惠活动
  private long couponId;  // 优惠卷id
  private String cancelPayTip;  // 放弃支付Tip

  /**
   * Together with mSelectedChannel this is the whole pay selection; false together with -1 means
   * nothing is chosen, and confirm is then disabled.
   */
  private boolean mUseRemainMoney = false;    // true 开启了 使用余额支付 false 未开启
  int mSelectedChannel = -1;    // 支付选中项  1 支付宝 2 微信
  boolean waitingForPayState = false;
  boolean paid = false;

  /**
   * Kept so the channel rows can check which channels exist and so it can be saved for recreation;
   * it is null until showBalance runs or a saved instance restores it.
   */
  private PaymentMethod paymentMethod;

  /**
   * The countdown timer gets this handler, onResume sends 0 when the deadline has already passed,
   * onPayFinished and error 10003 send 2, and onPaySuccess sends 4; PayHandler decides what each
   * message does.
   */
  Handler handler = new Handler(new PayHandler(this));

  /**
   * One listener object is passed to every PayManager start and status query, so every channel
   * reports back to the same place.
   */
  private PayCallbackView payCallback = new PayStatusListener(this);

  /**
   * 面诊订单已关闭,跳转面诊状态页
   */
  static void showFace2FaceOrderClosed(PayActivity activity, int code) {
    // The broadcast goes out before this screen finishes so that listeners can refresh their
    // diagnosis data.
    sendDiagnoseRefreshBroadcast();
    Face2FacePayOrderModel model = new Face2FacePayOrderModel();
    Intent intent = new Intent();
    intent.setClass(activity, Face2FaceClinicStateActivity.class);
    model.setId(activity.orderId);
    // Code 9041 gives close type 14 and any other code gives 13; pay status 0 and status 5 are the
    // same in both cases.
    if (code == 9041) {
      model.setCloseType(14);
    } else {
      model.setCloseType(13);
    }
    model.setPayStatus(0);
    model.setFaceToFaceStatus(5);
    intent.putExtra("face2faceModel", model);
    intent.putExtra("intentType", 2);
    intent.putExtra("action", 2);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * Acts only when payType is 0 and show is true; in every other case it does nothing and this
   * screen stays open.
   */
  static void showPreDiagnosisStatus(PayActivity activity, boolean show) {
    if (activity.payType == 0 && show) {
      Intent intent = new Intent(activity, PreDiagnosisPayActivity.class);
      intent.putExtra("id", activity.orderId);
      intent.putExtra("status", 3);
      activity.startActivity(intent);
      activity.finish();
    }
  }

  /**
   * Order type 2 refuses through FaceToFaceApi with PayCancelCallback, type 1 cancels through
   * OrderApi with PayQueryCallback, and any other type sends no request.
   */
  static void cancelOrder(PayActivity activity) {
    if (activity.orderType == 2) {
      FaceToFaceApi.refuseFaceToFacePay(activity, activity.orderId, new PayCancelCallback(activity));
    } else if (activity.orderType == 1) {
      OrderApi.cancelOrder(activity, activity.orderId, new PayQueryCallback(activity));
    }
  }

  static void showPayRefused(PayActivity activity) {
    // Listeners refresh first, then PreDiagnosisPayActivity opens with the refuse status and this
    // screen closes.
    sendDiagnoseRefreshBroadcast();
    Intent intent = new Intent(activity, PreDiagnosisPayActivity.class);
    intent.putExtra("id", activity.orderId);
    intent.putExtra("status", DiagnoseInfo.PAY_STATUS_REFUSE);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * 支付完成 跳转对应的结果界面
   */
  static void finishPaySuccess(PayActivity activity) {
    // Both dialogs are closed before the next screen starts, so none is left showing when this
    // activity finishes.
    if (activity.resultDialog != null) {
      activity.resultDialog.dismiss();
    }
    activity.dismissProgress();
    if (activity.orderType == 2) {
      Intent intent = new Intent(activity, Face2FaceClinicStateActivity.class);
      intent.putExtra("action", 1);
      intent.putExtra("CLINIC_STATUS", 3);
      intent.putExtra("faceToFaceOrderId", activity.orderId);
      activity.startActivity(intent);
    } else if (activity.orderType != 1 && activity.orderType != 6) {
      Intent intent = new Intent(activity, WebViewActivity.class);
      intent.putExtra("url", activity.successUrl);
      activity.startActivity(intent);
    } else {
      // Types 1 and 6 go to PreDiagnosisPayActivity with status 5.
      Intent intent = new Intent(activity, PreDiagnosisPayActivity.class);
      intent.putExtra("id", activity.orderId);
      intent.putExtra("status", 5);
      activity.startActivity(intent);
    }
    activity.finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.pay_activity);
    try {
      ButterKnife.bind(this);
    } catch (Exception e) {}

    Intent intent = getIntent();
    // Every numeric extra defaults to -1. For the two discount ids, -1 later means "leave this
    // CounterStats field unset".
    orderId = intent.getLongExtra("order_id", -1);
    preferentialId = intent.getIntExtra("preferential_id", -1);
    couponId = intent.getLongExtra("coupon_id", -1);
    // Formatting with "#.00" and parsing back cuts the amount to two decimals, so later
    // comparisons with the equally rounded balance use the same precision.
    mMoney = Double.parseDouble(new DecimalFormat("#.00").format(intent.getDoubleExtra("mMoney", -1)));
    orderType = intent.getIntExtra("order_type", -1);
    createUserType = getIntent().getIntExtra("createUserType", -1);
    successUrl = intent.getStringExtra("go_healthy_success_url");
    backUrl = intent.getStringExtra("go_healthy_back_url");

    left_layout.setOnClickListener(this);
    right_layout.setOnClickListener(this);
    rl_zhifubao.setOnClickListener(this);
    rl_weixin.setOnClickListener(this);
    rl_confirm_pay.setOnClickListener(this);
    rl_remaining_money.setOnClickListener(this);

    // The cancel-order entry starts hidden even though its click listener is already set.
    right_layout.setVisibility(View.GONE);

    presenter = new PayPresenterImpl(this);
    common_title_name.setText(R.string.pay);
    left_text.setText(R.string.str_back);
    right_text.setText(R.string.cancel_order);

    // Both labels start at the full amount; the selection code later rewrites only the per-channel
    // labels.
    tv_pay_money.setText(StringUtils.formatMoney(mMoney));    // 初始化 支付方式的 支付金额
    tv_pay_total_money.setText(StringUtils.formatMoney(mMoney));    // 初始化 总共支付金额

    // 下方电话提示文字
    AppSettings settings = AppSettings.getInstance();
    String mobileTipStrings = settings.getKeyValue("FACE_TO_FACE_ORDER_PAY_ING_PAGE_BOTTOM_CUSTOMER_CONTACT_TIP");
    // The tip is shown only when splitting on "%s" gives exactly two pieces. For example, "Call %s
    // today" gives "Call " and " today", and the phone number goes between them. A tip with no
    // placeholder gives one piece and is skipped, and so is one ending in "%s", because split
    // drops trailing empty pieces.
    String[] splitMobileStr = mobileTipStrings.split("%s");
    if(splitMobileStr!=null&&splitMobileStr.length==2){
      tv_call_me.append(splitMobileStr[0]);
      SpannableString call_phone = new SpannableString(AppSettings.getInstance().getMobileCustomerService());
      // The span holds this activity only weakly; a click opens the dialer with the customer
      // service number.
      final TelephoneSpan span = new TelephoneSpan(this);
      final int length = call_phone.length();
      call_phone.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置可以点击
      call_phone.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置改变电话颜色
      tv_call_me.append(call_phone);
      tv_call_me.append(splitMobileStr[1]);
      // Without LinkMovementMethod, taps on the text never reach the ClickableSpan; long click is
      // turned off so a press only dials.
      tv_call_me.setMovementMethod(LinkMovementMethod.getInstance());
      tv_call_me.setLongClickable(false);
    }

    // Type 2 shows a fixed hurry tip. Types 1 and 6 show the row, and onResume fills it with the
    // live countdown. Every other type hides it.
    if(orderType == 2){
      tv_count_down.setText(AppSettings.getInstance().getKeyValue("FACE_TO_FACE_ORDER_PAY_HURRY_PAY_TIP"));
    }else if(orderType == 6 || orderType == 1){
      tv_count_down.setVisibility(View.VISIBLE);
    }else{
      tv_count_down.setVisibility(View.GONE);
    }

    // After recreation the pay state in the per-user store decides what resumes: 1 and 0 both
    // restart the order pay behind a progress, 0 also sets waitingForPayState, and 2 resumes
    // nothing. The balance rows are rebuilt from the saved values first, or reloaded if none were saved.
    if (savedInstanceState != null) {
      paymentMethod = (PaymentMethod) savedInstanceState.getSerializable("paymentMethod");
      mRemainMoney = savedInstanceState.getDouble("mRemainMoney");
      cancelPayTip = savedInstanceState.getString("mCancelPayTip");
      // The store name includes the user id, so each signed-in user has separate pay state and
      // countdown values.
      final PrefsStore prefsStore = PrefsStore.getInstance()
          .useStore("pay" + AppSettings.getInstance().getUserId());
      final int payState = prefsStore.getInt("payState");
      if (paymentMethod != null) {
        showBalance(paymentMethod, mRemainMoney);
      } else {
        fetchPayState();
      }
      if (payState == 1) {
        showProgressWithMessage("");
        PayManager.getInstance().setPayResultListener(payCallback);
        PayManager.getInstance().queryPayStatus(this, orderId, orderType);
      } else if (payState == 2) {
      } else if (payState == 0) {
        waitingForPayState = true;
        showProgressWithMessage("");
        PayManager.getInstance().setPayResultListener(payCallback);
        PayManager.getInstance().queryPayStatus(this, orderId, orderType);
      }
      // Reset to 0 whatever was read, so the next recreation resumes a status query unless
      // something stores another value first.
      prefsStore.putInt("payState", 0);
    } else {
      // On a fresh start the channels and balance are always loaded from the presenter.
      fetchPayState();
    }
  }

  /**
   * Shows the loading state and asks the presenter to start for this order type. With no network
   * it shows the net error state with a PayButtonClickListener instead, and the presenter is not
   * called.
   */
  final void fetchPayState() {
    lv_status_view.setVisibility(View.VISIBLE);
    lv_status_view.showLoading(getString(R.string.loading));
    if (NetworkUtils.isNetworkAvailable()) {
      presenter.startPay(this, orderType);
    } else {
      lv_status_view.showNetError(new PayButtonClickListener(this));
    }
  }

  /**
   * Saves what onCreate needs to rebuild the balance rows without reloading. The balance is saved
   * every time, so it reads back as 0.0 if showBalance never ran.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (paymentMethod != null) {
      outState.putSerializable("paymentMethod", paymentMethod);
    }
    outState.putDouble("mRemainMoney", mRemainMoney);
    if (!TextUtils.isEmpty(cancelPayTip)) {
      outState.putString("mCancelPayTip", cancelPayTip);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_layout:
        handleBack();
        break;
      case R.id.right_layout: // 取消订单
        // Type 1 gets the diagnosis cancel hint, and every other type gets the clinic hint.
        String message = (orderType == 1) ? getString(R.string.cancle_diagnosis_order_hint) :
            getString(R.string.clinic_cancle_order_hint);
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showTwoButtonDialog(this, "提示", message, "是", "否", new PayBackCallback(this));
        break;
      case R.id.rl_confirm_pay:   //确认支付
        // A second tap inside the debounce window is dropped, so the same order is not sent to pay
        // twice.
        if(ClickDebounce.isFastClick()) return;
        // flag stays 0 when the selection matches no pay mode; only a toast appears then, and
        // nothing is sent.
        int flag = 0;
        // Example: with amount 50 and balance 80, balance alone gives mode 1. Balance on plus a
        // channel falls to the toast, which is why the channel handlers switch balance off in this
        // case.
        if (mRemainMoney >= mMoney) {  //余额足支付
          if (mUseRemainMoney && mSelectedChannel == -1) {    // 开启余额使用,无 其他方式 支付
            flag = 1; //余额抵用券支付
          } else if (!mUseRemainMoney && mSelectedChannel == 1) { //支付宝
            flag = 2; //支付宝
          } else if (!mUseRemainMoney && mSelectedChannel == 2) { //微信
            flag = 3; //微信支付
          } else {
            ToastUtils.showToast("其他方式支付mRemainMoney >= mMoney");
          }
        } else {   // 余额不足支付
          if (mUseRemainMoney && mSelectedChannel == -1) { // 使用余额 不使用 其他支付方式
            ToastUtils.showToast(getString(R.string.remain_money_insufficient));       // 需要使用 微信或者支付宝 支付

          } else if (mUseRemainMoney && mSelectedChannel == 1) { // 使用余额,支付宝 进行支付
            flag = 4; //余额与支付宝混合支付

          } else if (mUseRemainMoney && mSelectedChannel == 2) { // 使用余额,微信 进行支付
            flag = 5; //余额与微信混合支付

          } else if (mSelectedChannel == 1) {
            flag = 2; //支付宝
          } else if (mSelectedChannel == 2) { // 没有使用余额支付时,直接使用微信 进行支付
            flag = 3; //微信支付
          } else {
            ToastUtils.showToast("其他方式支付mRemainMoney < mMoney");
          }
        }

        // Balance-only pay goes through the presenter with the discount ids as they are; the other
        // modes go through PayManager.
        if (flag == 1) {
          showProgress();
          presenter.startCouponPay(this, orderId, preferentialId, couponId, orderType);
        } else if (flag == 2) {   //支付宝
          PayManager payManager = PayManager.getInstance();
          // The order goes to PayManager in this CounterStats: id is the order, level the order
          // type, ratio the amount. type and updatedAt are set only when a discount or coupon id
          // was given, otherwise they keep their defaults.
          CounterStats counterStats = new CounterStats();
          counterStats.id = orderId;
          counterStats.level = orderType;
          if(preferentialId !=-1){
            counterStats.type = preferentialId;
          }
          if(couponId !=-1){
            counterStats.updatedAt = couponId;
          }
          counterStats.ratio = mMoney;
          // Channel 1 modes pass an extra PayResultHandler, and channel 2 modes do not.
          payManager.startPay(this, counterStats, payCallback, new PayResultHandler()); //支付宝
        }else if(flag ==3 ){  //微信
          PayManager payManager = PayManager.getInstance();
          CounterStats counterStats = new CounterStats();
          counterStats.id = orderId;
          counterStats.level = orderType;
          if(preferentialId !=-1){
            counterStats.type = preferentialId;
          }
          if(couponId !=-1){
            counterStats.updatedAt = couponId;
          }
          counterStats.ratio = mMoney;
          payManager.startPay(this, counterStats, payCallback);
        }else if(flag == 4){  // 余额抵扣,支付宝支付
          PayManager payManager = PayManager.getInstance();
          CounterStats counterStats = new CounterStats();
          counterStats.id = orderId;
          counterStats.level = orderType;
          if(preferentialId !=-1){
            counterStats.type = preferentialId;
          }
          if(couponId !=-1){
            counterStats.updatedAt = couponId;
          }
          counterStats.ratio = mMoney;
          // flags = 1 is what separates the mixed modes 4 and 5 from the channel-only modes 2 and
          // 3, which use the same call otherwise.
          counterStats.flags = 1;
          payManager.startPay(this, counterStats, payCallback, new PayResultHandler());   //支付宝
        }else if(flag == 5){  // 余额抵扣,微信支付
          PayManager payManager = PayManager.getInstance();
          CounterStats counterStats = new CounterStats();
          counterStats.id = orderId;
          counterStats.level = orderType;
          if(preferentialId !=-1){
            counterStats.type = preferentialId;
          }
          if(couponId !=-1){
            counterStats.updatedAt = couponId;
          }
          counterStats.ratio = mMoney;
          counterStats.flags = 1;
          payManager.startPay(this, counterStats, payCallback);
        }
        break;
      case R.id.rl_remaining_money: // 使用余额支付  余额抵扣
        // A hidden row cannot be toggled, so a user with no balance can never switch it on.
        if(rl_remaining_money.getVisibility() == View.GONE)  return;
        if (mUseRemainMoney) { // 取消使用余额支付
          mUseRemainMoney = false;
          ll_kangda_need_pay_money.setVisibility(View.GONE);
          // Turning balance off restores the radio-style icon when the balance would have been
          // enough and the checkbox-style icon otherwise, and the selected channel's label goes
          // back to the full amount.
          if (mRemainMoney >= mMoney) { // 余额足够支付
            iv_remaining_money_select.setBackgroundResource(R.drawable.option_btn_nor);

          } else {    // 余额支付不足
            iv_remaining_money_select.setBackgroundResource(R.drawable.checkbox_btn_nor);
          }
          if (mSelectedChannel == 1) {   // 支付宝方式支付
            tv_alipay_need_pay_money.setText(StringUtils.formatMoney(mMoney));
          } else if (mSelectedChannel == 2) {
            tv_weixinpay_need_pay_money.setText(StringUtils.formatMoney(mMoney));
          }
        } else {

          mUseRemainMoney = true;
          tv_remaining_money.setText(StringUtils.formatMoney(mRemainMoney));
          ll_kangda_need_pay_money.setVisibility(View.VISIBLE);
          // Turning balance on with enough balance clears any channel, because confirm accepts
          // balance alone only in that case.
          if (mRemainMoney >= mMoney) {  // 余额足支付

            mSelectedChannel = -1;
            tv_kangda_need_pay_money.setText(StringUtils.formatMoney(mMoney));

            iv_remaining_money_select.setBackgroundResource(R.drawable.option_btn_hl);
            ll_alipay_need_pay_money.setVisibility(View.GONE);
            ll_weixinpay_need_pay_money.setVisibility(View.GONE);
            iv_alipay_select.setBackgroundResource(R.drawable.option_btn_nor);
            iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_nor);

          } else if (mRemainMoney < mMoney) {  // 余额不足支付
            tv_kangda_need_pay_money.setText(StringUtils.formatMoney(mRemainMoney));

            iv_remaining_money_select.setBackgroundResource(R.drawable.checkbox_btn_hl);
            if (rl_zhifubao.getVisibility() == View.VISIBLE && mSelectedChannel == 1) {     // 支付宝支付可使用

              tv_alipay_need_pay_money.setText(StringUtils.formatMoney(mMoney - mRemainMoney));
              iv_alipay_select.setBackgroundResource(R.drawable.option_btn_hl);
              ll_weixinpay_need_pay_money.setVisibility(View.GONE);
            } else if (rl_weixin.getVisibility() == View.VISIBLE && mSelectedChannel == 2) {    // 微信支付可使用
              tv_weixinpay_need_pay_money.setText(StringUtils.formatMoney(mMoney - mRemainMoney));
              iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_hl);
              ll_alipay_need_pay_money.setVisibility(View.GONE);
            }
          }

        }
        // Every toggle ends by refreshing confirm, so the button is disabled whenever the toggle
        // leaves nothing selected.
        refreshConfirmButton();
        break;
      case R.id.rl_zhifubao:    //支付宝支付
        if(rl_zhifubao.getVisibility() == View.GONE) return;
        // Tapping the selected channel again clears it, leaving balance as the only possible
        // choice.
        if (mSelectedChannel == 1) { // 取消支付宝支付
          ll_alipay_need_pay_money.setVisibility(View.GONE);
          iv_alipay_select.setBackgroundResource(R.drawable.option_btn_nor);
          mSelectedChannel = -1;
        } else {  // 选中支付宝支付
          mSelectedChannel = 1;
          ll_alipay_need_pay_money.setVisibility(View.VISIBLE);
          iv_alipay_select.setBackgroundResource(R.drawable.option_btn_hl);
          // Channel 2 visuals are cleared only when the loaded methods offer channel 2.
          if (paymentMethod != null && paymentMethod.isWX_SDK_PAY()) { // 有微信支付方式
            ll_weixinpay_need_pay_money.setVisibility(View.GONE);
            iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_nor);
          }
          // If the balance alone covers the amount, it is switched off so that the two choices do
          // not both stay on, which confirm would reject. Otherwise channel 1 pays only the
          // difference.
          if (rl_remaining_money.getVisibility() == View.VISIBLE && mUseRemainMoney) { // 有余额抵扣方式使用时
            if (mRemainMoney >= mMoney) {       // 余额足够使用时关闭余额抵用方式
              mUseRemainMoney = false;
              ll_kangda_need_pay_money.setVisibility(View.GONE);
              iv_remaining_money_select.setBackgroundResource(R.drawable.option_btn_nor);
              tv_alipay_need_pay_money.setText(StringUtils.formatMoney(mMoney));

            } else if (mRemainMoney < mMoney) {  // 余额不足使用
              tv_alipay_need_pay_money.setText(StringUtils.formatMoney(mMoney - mRemainMoney));

            }
          } else {
            tv_alipay_need_pay_money.setText(StringUtils.formatMoney(mMoney));
          }
        }
        refreshConfirmButton();
        break;
      case R.id.rl_weixin:   //微信支付
        if(rl_weixin.getVisibility() == View.GONE) return;
        // Same toggle as channel 1, with the two channels swapped.
        if (mSelectedChannel == 2) {    // 取消微信支付
          ll_weixinpay_need_pay_money.setVisibility(View.GONE);
          iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_nor);
          mSelectedChannel = -1;
        } else { // 选中微信支付
          mSelectedChannel = 2;
          ll_weixinpay_need_pay_money.setVisibility(View.VISIBLE);
          iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_hl);
          if (paymentMethod != null && paymentMethod.isALI_SDK_PAY()) { // 有支付宝支付方式
            ll_alipay_need_pay_money.setVisibility(View.GONE);
            iv_alipay_select .setBackgroundResource(R.drawable.option_btn_nor);
          }
          // Same rule as for channel 1: a sufficient balance is switched off, and an insufficient
          // one leaves channel 2 paying the difference.
          if (rl_remaining_money.getVisibility() == View.VISIBLE && mUseRemainMoney) { // 有余额抵扣方式使用时
            if (mRemainMoney >= mMoney) {       // 余额足够支付时关闭余额抵扣方式
              mUseRemainMoney = false;
              ll_kangda_need_pay_money.setVisibility(View.GONE);
              iv_remaining_money_select.setBackgroundResource(R.drawable.option_btn_nor);
              tv_weixinpay_need_pay_money.setText(StringUtils.formatMoney(mMoney));

            } else if (mRemainMoney < mMoney) {  // 余额不足支付
              tv_weixinpay_need_pay_money.setText(StringUtils.formatMoney(mMoney - mRemainMoney));

            }
          } else {
            tv_weixinpay_need_pay_money.setText(StringUtils.formatMoney(mMoney));
          }
        }
        refreshConfirmButton();
        break;
    }
  }

  /**
   * 响应返回键
   */
  private void handleBack() {
    // Both the title back button and the hardware back key come here. Types 6, 1 and 2 ask before
    // leaving, and type 4 asks with cancelPayTip, which is null unless showCancelTip was called.
    // Other types just close.
    if ((orderType == 6 || orderType == 1 || orderType == 2)) {
      DialogHelper dialogHelper = new DialogHelper();
      dialogHelper.showTwoButtonDialog(this, getString(R.string.commit_no_pay),
          getString(R.string.split_commit_no_pay_tip), getString(R.string.continue_pay),
          getString(R.string.commit_exit), new PayFinishCallback(this));

    } else if(orderType == 4){
      DialogHelper dialogHelper = new DialogHelper();
      dialogHelper.showTwoButtonDialog(this,
          getString(R.string.is_affirm_abandon_pay), cancelPayTip,
          getString(R.string.confirm), getString(R.string.str_cancel),
          new PayWebCallback(this));
    } else {
      finish();
    }
  }

  /**
   * 按钮 显示状态更新
   */
  private void refreshConfirmButton() {
    // Confirm is disabled and greyed only when neither balance nor a channel is selected.
    if (!mUseRemainMoney && mSelectedChannel == -1) {
      rl_confirm_pay.setEnabled(false);
      rl_confirm_pay.setBackgroundResource(R.drawable.white_btn_press);
    } else {
      rl_confirm_pay.setEnabled(true);
      rl_confirm_pay.setBackgroundResource(R.drawable.tell_patient_condition_send_selector);
    }
  }

  /**
   * 发送刷新问诊信息的本地广播
   */
  static void sendDiagnoseRefreshBroadcast() {
    Intent intent = new Intent();
    intent.setAction("com.calrevan.client.action.getdiagnose");
    // A local broadcast reaches only receivers registered in this app's process.
    LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
  }

  @Override protected void onResume() {
    super.onResume();
    // The stored value is an absolute deadline in epoch milliseconds. For example, a deadline
    // 90000 ms after now gives 90 seconds on the countdown, and a deadline already past sends
    // message 0 at once.
    if (orderType == 1 || orderType == 6) {
      final PrefsStore prefsStore = PrefsStore.getInstance()
          .useStore("pay" + AppSettings.getInstance().getUserId());
      long countdown = prefsStore.getLong("countdown");
      countDownMillis = countdown - System.currentTimeMillis();
      if (countDownMillis <= 0) {
        handler.sendEmptyMessage(0);
      } else {
        if (countDownTimer == null) {
          countDownTimer = new DateUtils();
        }
        // The remaining time goes into %1$s of this HTML text, which the timer updates.
        countDownTimer.showCountdown(tv_count_down, countDownMillis, handler, "请于<font color=\"#f04000\"> %1$s </font>内完成支付，过期将取消。");
      }
    }
    if (cancelOrderDialog != null) {
      cancelOrderDialog.dismiss();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Saves remaining time plus the current time as the new deadline, so the countdown keeps
    // running in real time while the screen is away. Nothing is saved if no timer was ever
    // started.
    if (orderType == 1 || orderType == 6) {
      if (countDownTimer != null) {
        countDownMillis = countDownTimer.getRemainingMillis();
        countDownTimer.cancelCountdown();
        final long expectedCountDownTime = countDownMillis + System.currentTimeMillis();
        final PrefsStore prefsStore = PrefsStore.getInstance()
            .useStore("pay" + AppSettings.getInstance().getUserId());
        prefsStore.putLong("countdown", expectedCountDownTime);
      }

    }
  }

  @Override protected void onStop() {
    super.onStop();
    if (cancelOrderDialog != null) {
      cancelOrderDialog.dismiss();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    HttpClient2.getInstance().init(this);
    // Pending messages are removed so that PayHandler does not act on this activity after it is
    // destroyed.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (countDownTimer != null) {
      countDownTimer.cancelCountdown();
    }
    if (cancelOrderDialog != null) {
      cancelOrderDialog.dismiss();
    }
    // All three dialogs are dismissed here so that none of them outlives the activity window.
    if (timeoutDialog != null) {
      timeoutDialog.dismiss();
    }
    if (resultDialog != null) {
      resultDialog.dismiss();
    }
    // The presenter is detached and PayManager released after the UI cleanup, which ends the pay
    // session of this screen.
    presenter.detach();
    PayManager.getInstance().release();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public final void showBalance(PaymentMethod paymentMethod, double money) {
    this.paymentMethod = paymentMethod;
    // Rounded the same way as mMoney so that comparisons such as mRemainMoney >= mMoney use two
    // decimals on both sides.
    mRemainMoney = Double.parseDouble(new DecimalFormat("#.00").format(money));
    final boolean useAlipay = paymentMethod.isALI_SDK_PAY();
    final boolean userWeChat = paymentMethod.isWX_SDK_PAY();
    if(mRemainMoney>0){
      rl_remaining_money.setVisibility(View.VISIBLE);
    }else{
      rl_remaining_money.setVisibility(View.GONE);
    }
    if (useAlipay) {
      rl_zhifubao.setVisibility(View.VISIBLE);
    } else {
      rl_zhifubao.setVisibility(View.GONE);
    }
    if (userWeChat) {
      rl_weixin.setVisibility(View.VISIBLE);
    } else {
      rl_weixin.setVisibility(View.GONE);
    }
    // With no balance and neither channel offered, the whole pay section is hidden and confirm is
    // disabled.
    if (mRemainMoney <= 0 && !useAlipay && !userWeChat) {
      ll_pay_show.setVisibility(View.GONE);
      rl_confirm_pay.setEnabled(false);
      rl_confirm_pay.setBackgroundResource(R.drawable.white_btn_press);
      lv_status_view.setVisibility(View.GONE);
    } else {
      if (mRemainMoney > 0) {
        mUseRemainMoney = true;
        tv_remaining_money.setText(StringUtils.formatMoney(mRemainMoney));
        ll_kangda_need_pay_money.setVisibility(View.VISIBLE);
        if (mRemainMoney >= mMoney) {  // 余额足够支付
          mSelectedChannel = -1;
          tv_kangda_need_pay_money.setText(StringUtils.formatMoney(mMoney));
          iv_remaining_money_select.setBackgroundResource(R.drawable.option_btn_hl);

          ll_alipay_need_pay_money.setVisibility(View.GONE);
          ll_weixinpay_need_pay_money.setVisibility(View.GONE);
          iv_alipay_select.setBackgroundResource(R.drawable.option_btn_nor);
          iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_nor);

        } else if (mRemainMoney < mMoney) {  // 余额不足支付
          // Example: amount 100, balance 30 and both channels offered select channel 1 with 70 to
          // pay and 30 deducted from balance.
          tv_kangda_need_pay_money.setText(StringUtils.formatMoney(mRemainMoney));
          iv_remaining_money_select.setBackgroundResource(R.drawable.checkbox_btn_hl);
          if (rl_zhifubao.getVisibility() == View.VISIBLE) {          // 支付宝支付可使用
            mSelectedChannel = 1;
            tv_alipay_need_pay_money.setText(StringUtils.formatMoney(mMoney - mRemainMoney));
            iv_alipay_select.setBackgroundResource(R.drawable.option_btn_hl);

            ll_weixinpay_need_pay_money.setVisibility(View.GONE);
          } else if (rl_weixin.getVisibility() == View.VISIBLE) {     // 微信支付可使用
            mSelectedChannel = 2;
            tv_weixinpay_need_pay_money.setText(StringUtils.formatMoney(mMoney - mRemainMoney));
            iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_hl);

            ll_alipay_need_pay_money.setVisibility(View.GONE);
          }
        }
      } else {
        mUseRemainMoney = false;
        ll_kangda_need_pay_money.setVisibility(View.GONE);
        iv_remaining_money_select.setBackgroundResource(R.drawable.checkbox_btn_nor);
        if (rl_zhifubao.getVisibility() == View.VISIBLE) {    // 支付宝支付可使用
          mSelectedChannel = 1;
          tv_alipay_need_pay_money.setText(StringUtils.formatMoney(mMoney));
          iv_alipay_select.setBackgroundResource(R.drawable.option_btn_hl);

          ll_weixinpay_need_pay_money.setVisibility(View.GONE);
        } else if (rl_weixin.getVisibility() == View.VISIBLE) {  // 微信支付可使用
          mSelectedChannel = 2;
          tv_weixinpay_need_pay_money.setText(StringUtils.formatMoney(mMoney));
          iv_weixinpay_select.setBackgroundResource(R.drawable.option_btn_hl);

          ll_alipay_need_pay_money.setVisibility(View.GONE);
        }
      }

      // The loading view is hidden only once the rows have been set up.
      lv_status_view.setVisibility(View.GONE);
    }
  }

  @Override public final void onPayFailed() {
    // Shows the net error state with a PayRetryClickListener in place of the pay rows.
    lv_status_view.showNetError(new PayRetryClickListener(this));
  }

  @Override public final void onRetry() {
    dismissProgress();
  }

  @Override public final void onPaySuccess() {
    // Success is handed to the handler as message 4 rather than handled here.
    handler.sendEmptyMessage(4);
  }

  @Override public final void onPayFinished() {
    // The progress is dismissed before message 2 is posted.
    dismissProgress();
    handler.sendEmptyMessage(2);
  }

  @Override
  public final void onPayError(int code, String message) {
    handlePayError(code, message);
  }

  @Override
  public final void showCancelTip(String cancelPayTip) {
    this.cancelPayTip = cancelPayTip;
  }

  final void handlePayError(int code, String message) {
    // Error 10003 shows the message, then a timeout dialog that is created once and reused, and
    // posts message 2.
    if (code == 10003) {
      ToastUtils.showToast(message);
      if (timeoutDialog == null) {
        timeoutDialog = PayProgressDialog.create(this, 1);
      }
      timeoutDialog.show();
      handler.sendEmptyMessage(2);
    } else {
      // For order types 2 and 1, codes 9041, 9036 and 9037 need a confirming dialog whose
      // PayCloseCallback receives the code; every other case only shows a toast.
      if (orderType == 2 || orderType == 1) {
        if (code == 9041 || code == 9036 || code == 9037) {
          DialogHelper dialogHelper = new DialogHelper();
          dialogHelper.showSingleButtonDialog(this, getString(R.string.prompt), message, getString(R.string.affirm),
              new PayCloseCallback(this, code));
        } else {
          ToastUtils.showToast(message);
        }
      } else {
        ToastUtils.showToast(message);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    // The back key is always consumed, so the system never closes the screen on its own;
    // handleBack decides.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      handleBack();
      handled = true;
    } else {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  static void handleOrderPayError(PayActivity activity, int code, String message) {
    // Listeners are always told to refresh, whatever the code.
    sendDiagnoseRefreshBroadcast();
    if (activity.orderType == 2) {
      // For type 2, only codes 9059, 9060 and 9061 open the clinic state screen with close type 17
      // and pay status 1; other codes only show the message.
      if (code != 9059 && code != 9061 && code != 9060) {
        ToastUtils.showToast(message);
      } else {
        Intent intent = new Intent(activity, Face2FaceClinicStateActivity.class);
        Face2FacePayOrderModel model = new Face2FacePayOrderModel();
        model.setFaceToFaceStatus(5);
        model.setPayStatus(1);
        model.setCloseType(17);
        model.setId(activity.orderId);
        intent.putExtra("face2faceModel", model);
        intent.putExtra("intentType", 2);
        intent.putExtra("action", 2);
        activity.startActivity(intent);
        activity.finish();
      }
    } else if (activity.orderType != 1 && activity.orderType != 6) {
      ToastUtils.showToast(message);
    } else if (code == 5) {
      Intent intent = new Intent(activity, PreDiagnosisPayActivity.class);
      intent.putExtra("id", activity.orderId);
      intent.putExtra("status", 6);
      activity.startActivity(intent);
      activity.finish();
    }
  }

  /**
   * Makes the customer service number in tv_call_me tappable.
   */
  final static class TelephoneSpan extends ClickableSpan {

    /**
     * A weak reference, so the span stored in the TextView's text does not by itself keep a
     * finished activity reachable.
     */
    private final WeakReference activityRef;

    public TelephoneSpan(final PayActivity fragmentActivity) {
      super();
      this.activityRef = new WeakReference(fragmentActivity);
    }

    /**
     * No underline and a transparent background; super is not called, so
     * the base link color is not applied and the pink span sets the color.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
      ds.setUnderlineText(false);// 去除超链接的下划线
      ds.bgColor = Color.TRANSPARENT;
    }

    @Override
    public final void onClick(View widget) {// 点击拨打客服电话
      // If the activity has already been collected, the tap is ignored.
      final PayActivity fragmentActivity = (PayActivity) activityRef.get();
      if (fragmentActivity != null) {
        Uri uri = Uri.parse("tel:" + AppSettings.getInstance().getMobileCustomerService());
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        fragmentActivity.startActivity(intent);
      }
    }
  }

}
