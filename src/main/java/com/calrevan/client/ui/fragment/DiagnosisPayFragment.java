/*
 * Shows the payment screen for a diagnosis order: the doctor, the patient's image and audio
 * messages, the discounts offered, the price to pay and a countdown, and sends the user on to
 * payment. onCreate reads the order from the fragment arguments. onCreateView binds the views and,
 * depending on the order status and how many discounts exist, preselects a discount by calling
 * performClick, so that onClick and applyDiscount work out the payable price. The chosen
 * discountType and payPrice are state shared with goToPayActivity, payWithDiscount and the submit
 * request built in onClick. Share results, payment results and countdown ticks all arrive as
 * messages on handler.
 */
package com.calrevan.client.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.ShareTextTemplate;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.ui.diagnose.activity.PreviewImageByViewPagerActivity;
import com.calrevan.client.ui.diagnose.activity.PreviewTalkImageActivity;
import com.calrevan.client.ui.face2face.activity.PayActivity;
import com.calrevan.client.ui.main.activity.PreDiagnosisPayActivity;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.main.bean.DiagnosisPayResp;
import com.calrevan.client.ui.main.bean.PreferentialBean;
import com.calrevan.client.ui.main.bean.ShareDiscountBean;
import com.calrevan.client.ui.manager.DiagnosisPayRequester;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.GsonHolder;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.ShareTemplateLoader;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.utils.callback.PayCallback;
import com.calrevan.client.utils.pay.PayManager;
import com.calrevan.client.utils.pay.listener.PayResultListener;
import com.calrevan.client.utils.pay.request.PayRequest;
import com.calrevan.client.utils.share.ShareAction;
import com.calrevan.client.utils.share.impl.ShareActionImpl;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click, ShareSDK action, share content and payment callback interfaces itself, so
 * this one instance is the listener for every bound view, every popup button, each platform share
 * and each payment result.
 */
public class DiagnosisPayFragment extends BaseDiagnisisPayFragment implements View.OnClickListener, PlatformActionListener, ShareContentCustomizeCallback, PayCallback {
    private ImageView shareDiscountCheck;
    private ImageView firstDiscountCheck;
    private ImageView secondDiscountCheck;
    private TextView shareDiscountHint;
    private TextView shareEntryView;
    private PreferentialBean firstDiscount;
    private PreferentialBean secondDiscount;
    private RelativeLayout firstDiscountLayout;
    private RelativeLayout secondDiscountLayout;
    RelativeLayout shareDiscountLayout;
    /**
     * Selected discount: 0 none, 1 the first discount, 2 the second discount, 3 the share
     * discount. It is set only by applyDiscount and resetDiscount, and read when building the
     * payment request or intent.
     */
    private int discountType;
    private TextView originalPriceView;
    private RelativeLayout discountInfoLayout;
    private TextView discountNameView;
    private TextView discountAmountView;
    private TextView payPriceView;
    private Button payButton;
    private TextView countDownView;
    /**
     * Order status from the arguments, defaulting to 0. Only 0, 4 and 5 change the button and
     * countdown here; the pay button ignores every status other than 0 and 4.
     */
    private int orderStatus;
    private LinearLayout discountContainer;
    private TextView firstDiscountName;
    private TextView secondDiscountName;
    private TextView firstDiscountDesc;
    private TextView secondDiscountDesc;
    private TextView shareDiscountName;
    private TextView shareDiscountDesc;
    private RelativeLayout popupAnchor;
    private PopupWindow sharePopup;
    private DateUtils countDownHelper;
    private TextView priceTagView;
    private boolean autoRetry = false;
    private int retryCount = 0;
    /**
     * True only for status 0. Once a discount row has been clicked, that row stops taking clicks,
     * so the preselected choice cannot be changed.
     */
    private boolean discountLocked = false;
    ShareAction shareAction;
    /**
     * Amount to charge, kept equal to the order's need price minus the current discount by
     * applyDiscount and resetDiscount.
     */
    double payPrice;
    /**
     * Defaults to -1 and is added to the submit request only when it is greater than 0.
     */
    private int reviewBackType;
    /**
     * Cache path of the local share picture, or null when writing it failed.
     */
    private String sharePicPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires arguments holding a non-null "data" response with an order, because the doctor
        // is read from it right away. The values come from the arguments on every creation, so the
        // saved bundle is not consulted here.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        diagnoseId = arguments.getLong("id");
        payResp = (DiagnosisPayResp) arguments.getSerializable("data");
        diagnoseInfo = (DiagnoseInfo) arguments.getSerializable("my_diagnose");
        orderStatus = arguments.getInt("status", 0);
        doctor = payResp.getOrder().getDoctor();
        reviewBackType = arguments.getInt("reviewBackType", -1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the order id goes into the saved state.
        outState.putLong("id", diagnoseId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968672, container, false);
        countDownView = findView(R.id.count_down, view);
        shareEntryView = findView(R.id.share_entry, view);
        firstDiscountLayout = findView(R.id.first_discount_layout, view);
        secondDiscountLayout = findView(R.id.second_discount_layout, view);
        shareDiscountLayout = findView(R.id.share_discount_layout, view);
        firstDiscountCheck = findView(R.id.first_discount_check, view);
        secondDiscountCheck = findView(R.id.second_discount_check, view);
        shareDiscountCheck = findView(R.id.share_discount_check, view);
        shareDiscountHint = findView(R.id.share_discount_hint, view);
        ivLeftImage = findView(R.id.iv_left_pic, view);
        leftProgress = findView(R.id.progress_left_voc, view);
        rightProgress = findView(R.id.progress_right_voc, view);
        btnLeftPlay = findView(R.id.play_left_btn, view);
        btnRightPlay = findView(R.id.play_right_btn, view);
        tvLeftTime = findView(R.id.tv_left_time, view);
        tvRightTime = findView(R.id.tv_right_time, view);
        ivDoctorAvatar = findView(R.id.iv_avatar, view);
        ivExtra = findView(R.id.iv_extra, view);
        // The extra image and the credit tip from the shared layout are hidden on this screen.
        ivExtra.setVisibility(View.GONE);
        tvDoctorTitle = findView(R.id.tv_doctor_title, view);
        tvHospital = findView(R.id.tv_hospital_name, view);
        ivDepartment = findView(R.id.iv_department, view);
        tvCity = findView(R.id.tv_city, view);
        tvHidden = findView(R.id.tv_credit_tip, view);
        tvHidden.setVisibility(View.GONE);
        tvDoctorName = findView(R.id.tv_doctor_name, view);
        originalPriceView = findView(R.id.original_price, view);
        discountInfoLayout = findView(R.id.discount_info_layout, view);
        discountNameView = findView(R.id.discount_name, view);
        discountAmountView = findView(R.id.discount_amount, view);
        payPriceView = findView(R.id.pay_price, view);
        payButton = findView(R.id.pay_btn, view);
        discountContainer = findView(R.id.discount_container, view);
        secondDiscountName = findView(R.id.second_discount_name, view);
        firstDiscountName = findView(R.id.first_discount_name, view);
        firstDiscountDesc = findView(R.id.first_discount_desc, view);
        secondDiscountDesc = findView(R.id.second_discount_desc, view);
        popupAnchor = findView(R.id.container, view);
        shareDiscountName = findView(R.id.share_discount_name, view);
        shareDiscountDesc = findView(R.id.share_discount_desc, view);
        priceTagView = findView(R.id.price_tag, view);
        shareEntryView.setOnClickListener(this);
        firstDiscountLayout.setOnClickListener(this);
        secondDiscountLayout.setOnClickListener(this);
        shareDiscountLayout.setOnClickListener(this);
        ivLeftImage.setOnClickListener(this);
        btnLeftPlay.setOnClickListener(this);
        btnRightPlay.setOnClickListener(this);
        payButton.setOnClickListener(this);
        shareAction = new ShareActionImpl(this);
        // Status 4 hides the countdown. Status 0 starts a countdown and locks the discount rows.
        // Status 5 shows a config-provided tip and makes the pay button unclickable.
        if (orderStatus == 4) {
            payButton.setText(getString(2131165257));
            countDownView.setVisibility(View.GONE);
        } else if (orderStatus == 0) {
            countDownView.setVisibility(View.VISIBLE);
            payButton.setText(getString(2131165498));
            discountLocked = true;
            countDownHelper = new DateUtils();
            // The remaining time from the response is formatted into this HTML hint at the %1$s
            // slot. The ticks are driven through handler, which onDestroy clears.
            countDownHelper.startCountDown(countDownView, payResp.getCountDown(), handler, "请于<font color=\"#f04000\"> %1$s </font>内完成支付，过期将取消。");
        } else if (orderStatus == 5) {
            countDownView.setVisibility(View.VISIBLE);
            payButton.setText(getString(2131165620));
            payButton.setClickable(false);
            AppConfig2.getInstance();
            countDownView.setText(AppConfig2.getConfigText("FACE_TO_FACE_ORDER_PAY_ING_PAY_TIP"));
        }
        // A free share is allowed only when the order's pay-free-share status equals 1. Both the
        // share row click and the preselection below depend on this flag.
        payFreeShare = payResp.getOrder().getPayFreeShareStatus() == 1;
        List<PreferentialBean> discountList = payResp.getOrder().getDiscountList();
        ShareDiscountBean shareDiscount = payResp.getOrder().getShareDiscount();
        // setup discount view
        boolean isFreeShareAvailable = payFreeShare;
        // With more than two discounts, neither discount row is shown and the price starts
        // undiscounted.
        if (discountList != null && discountList.size() > 2) {
            secondDiscountLayout.setVisibility(View.GONE);
            firstDiscountLayout.setVisibility(View.GONE);
            resetDiscount();
        }
        // A missing share discount counts as share not available.
        boolean isShareAvailable = shareDiscount != null ? shareDiscount.isShareSwitch() : false;
        // With no discounts, the full need price is charged. The whole discount block is hidden
        // unless the share row still has to be shown, in which case only the two discount rows are
        // hidden.
        if (discountList == null || discountList.size() == 0) {
            payPrice = payResp.getOrder().getNeedPrice();
            if (!isShareAvailable) { // no discount available
                discountContainer.setVisibility(View.GONE);
            } else {
                firstDiscountLayout.setVisibility(View.GONE);
                secondDiscountLayout.setVisibility(View.GONE);
            }
            discountInfoLayout.setVisibility(View.GONE);
            priceTagView.setVisibility(View.GONE);
            originalPriceView.setText(String.format(getString(2131165365), StringUtils.formatPrice(payResp.getOrder().getNeedPrice())));
            payPriceView.setText(String.format(getString(2131165366), StringUtils.formatPrice(payResp.getOrder().getNeedPrice())));
        }
        if (discountList != null && discountList.size() == 1) {
            // This local variable shadows the field of the same name, so the field is assigned
            // explicitly through this before performClick, because onClick and applyDiscount read
            // the field.
            PreferentialBean firstDiscount = discountList.get(0);
            if (firstDiscount.getType() == 1) {
                this.firstDiscount = firstDiscount;
                secondDiscountLayout.setVisibility(View.GONE);
                firstDiscountName.setText(firstDiscount.getDisplayName());
                firstDiscountDesc.setText(firstDiscount.getDescription());
                // performClick runs onClick synchronously. The single discount is therefore
                // applied and payPrice recomputed before onCreateView returns, and for status 0
                // the row is then locked.
                firstDiscountLayout.performClick();
            } else if (firstDiscount.getType() == 2) {
                secondDiscount = firstDiscount;
                firstDiscountLayout.setVisibility(View.GONE);
                secondDiscountName.setText(firstDiscount.getDisplayName());
                secondDiscountDesc.setText(firstDiscount.getDescription());
                secondDiscountLayout.performClick();
            }
        }
        // With exactly two discounts, each row is filled by its type (1 first, 2 second) and
        // nothing is preselected, so the user chooses. A list holding two discounts of the same
        // type fills only one row.
        if (discountList != null && discountList.size() == 2) {
            // start with no discount selected
            resetDiscount();
            for (PreferentialBean discount : discountList) {
                if (discount.getType() == 1) {
                    firstDiscount = discount;
                    firstDiscountName.setText(discount.getDisplayName());
                    firstDiscountDesc.setText(discount.getDescription());
                } else if (discount.getType() == 2) {
                    secondDiscount = discount;
                    secondDiscountName.setText(discount.getDisplayName());
                    secondDiscountDesc.setText(discount.getDescription());
                }
            }
        }
        // The share row is visible exactly when the order's share switch is on.
        shareDiscountLayout.setVisibility(isShareAvailable ? View.VISIBLE : View.GONE);
        if (isShareAvailable) {
            shareDiscountName.setText(shareDiscount.getDisplayName());
            shareDiscountDesc.setText(shareDiscount.getDescription());
            if (isFreeShareAvailable) {
                // select the free share discount
                showShareDiscountSelected();
                shareDiscountLayout.performClick();
            } else {
                // Without a free share, the check and hint stay hidden and the share entry is
                // offered instead.
                shareDiscountCheck.setVisibility(View.INVISIBLE);
                shareDiscountHint.setVisibility(View.INVISIBLE);
                shareEntryView.setVisibility(View.VISIBLE);
            }
        }
        refreshContent();
        // Audio is prepared only for an existing order id.
        if (diagnoseId > 0) {
            ensureAudioReady(handler);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called with shareCallbackDone. The host activity is told that sharing finished only when
        // readyState is 0 and that flag is set.
        tryPayOnResume(shareCallbackDone);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks and result messages so that none are handled after the
        // views are gone.
        handler.removeCallbacksAndMessages(null);
        if (countDownHelper != null) countDownHelper.cancel();
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Shows the host's loading state. Like the other casts here, this requires the host activity
     * to be a PreDiagnosisPayActivity.
     */
    @Override
    public void downloadImage() {
        ((PreDiagnosisPayActivity) getActivity()).showLoading(true);
    }

    private void tryPayOnResume(boolean shareDone) {
        // readyState must be 0 and shareDone true; otherwise nothing happens.
        if (this.readyState == 0 && shareDone) {
            ((PreDiagnosisPayActivity) getActivity()).onShareFinished();
        }
    }

    private PayResultListener payListener = new PayResultCallback(this);

    @Override
    public void onPayResult(int code) {
        ((PreDiagnosisPayActivity) getActivity()).dismissLoading();
        // Only code 0 counts as paid and posts message 3. Every other code offers a retry.
        switch (code) {
            case 0:// paid
                handler.sendEmptyMessage(3);
                break;
            default:// need retry
                showRetryDialog();
                break;
        }
    }

    @Override
    public void stopLeftAudio() {
        ((PreDiagnosisPayActivity) getActivity()).dismissLoading();
        // Here the override closes the loading state and offers the same retry dialog used for
        // failed payments.
        showRetryDialog();
    }

    private void showRetryDialog() {
        // The dialog's button handling goes to a RetryDialogCallback built around this fragment.
        new CommonDialogBuilder().showDialog(getActivity(), getString(2131165655), "提交失败，是否重试", getString(2131165257),
                getString(2131165184), new RetryDialogCallback(this));
    }

    /**
     * Pays directly through PayManager without opening PayActivity. The pay button calls it after
     * a completed free share leaves nothing to charge. preferentialId is set only for discount
     * types 1 and 2, so a share discount or no discount sends none.
     */
    final void payWithDiscount() {
        PayRequest payRequest = new PayRequest();
        payRequest.orderId = diagnoseId;
        payRequest.orderType = 1;
        if (discountType == 1) {
            payRequest.preferentialId = firstDiscount.getId();
        } else if (discountType == 2) {
            payRequest.preferentialId = secondDiscount.getId();
        }
        payRequest.money = payPrice;
        // payListener wraps this fragment, and the payment outcome comes back through it.
        PayManager.getInstance().pay(getActivity(), payRequest, payListener);
    }

    /**
     * Remaining countdown time captured by the pay button just before the countdown is cancelled.
     */
    long countDownStart;

    /**
     * Opens PayActivity with the order id, payPrice, order type 1 and, for discount types 1 or 2,
     * the discount id, then finishes the host activity.
     */
    final void goToPayActivity() {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("order_id", diagnoseId);
        intent.putExtra("mMoney", payPrice);
        intent.putExtra("order_type", 1);
        AppConfig2.getInstance();
        // Stores the captured remaining time added to the current clock under "countdown", in a
        // preference file keyed by "pay" plus the user id. With status 4, countDownStart is never
        // captured and stays 0.
        new PreferenceStore(EkuApplication.appContext, "pay" + AppConfig2.getUserId()).putLong("countdown", countDownStart + System.currentTimeMillis());
        if (discountType == 1) {
            intent.putExtra("preferential_id", firstDiscount.getId());
        } else if (discountType == 2) {
            intent.putExtra("preferential_id", secondDiscount.getId());
        }
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // A single dispatcher covers the layout views and the share popup's buttons, because all
        // of them register this fragment as their listener.
        switch (v.getId()) {
            case R.id.share_entry:
                // A new popup is built on each tap. Its cancel, Weibo and WeChat buttons route
                // back into this method, which is why the cases below can rely on sharePopup
                // existing.
                sharePopup = new PopupWindow();
                View popupView = LayoutInflater.from(getActivity()).inflate(2130968662, null);
                RelativeLayout cancel_ll = (RelativeLayout) popupView.findViewById(R.id.share_cancel_btn);
                RelativeLayout wb_ll = (RelativeLayout) popupView.findViewById(R.id.share_wb_btn);
                RelativeLayout wh_ll = (RelativeLayout) popupView.findViewById(R.id.share_wh_btn);
                cancel_ll.setOnClickListener(this);
                wb_ll.setOnClickListener(this);
                wh_ll.setOnClickListener(this);
                sharePopup.setContentView(popupView);
                sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                sharePopup.setFocusable(true);
                sharePopup.setAnimationStyle(2131427389);
                // A translucent black background lets the focusable popup be dismissed by touching
                // outside it or pressing back.
                ColorDrawable cd = new ColorDrawable(0xb0000000);
                sharePopup.setBackgroundDrawable(cd);
                sharePopup.showAtLocation(popupAnchor, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.share_cancel_btn:
                sharePopup.dismiss();
                break;
            case R.id.share_wb_btn:
                shareToPlatform(1);
                break;
            case R.id.share_wh_btn:
                shareToPlatform(2);
                break;
            case R.id.first_discount_layout:
                // Selection is read from the check view's background: a match with the drawable
                // that is set when a discount is applied means this row is selected, so the click
                // clears it and returns to the full price.
                if (firstDiscountCheck.getBackground().getConstantState() == getResources().getDrawable(2130838292).getConstantState()) { // need to cancel
                    firstDiscountCheck.setBackgroundResource(2130838293);
                    resetDiscount();
                } else {
                    // Applies discount type 1 and clears the other two checks, so at most one
                    // discount is selected at a time.
                    applyDiscount(1, firstDiscount.getDiscountRule(), firstDiscount.getDisplayName());
                    firstDiscountCheck.setBackgroundResource(2130838292);
                    secondDiscountCheck.setBackgroundResource(2130838293);
                    shareDiscountCheck.setBackgroundResource(2130838293);
                }
                if (discountLocked) { // unpaid orders keep the selection fixed
                    firstDiscountLayout.setClickable(false);
                }
                break;
            case R.id.second_discount_layout:
                if (secondDiscountCheck.getBackground().getConstantState() == getResources().getDrawable(2130838292).getConstantState()) {
                    secondDiscountCheck.setBackgroundResource(2130838293);
                    resetDiscount();
                } else {
                    // Type 2 treats the rule as a price factor (see applyDiscount).
                    applyDiscount(2, secondDiscount.getDiscountRule(), secondDiscount.getDisplayName());
                    firstDiscountCheck.setBackgroundResource(2130838293);
                    secondDiscountCheck.setBackgroundResource(2130838292);
                    shareDiscountCheck.setBackgroundResource(2130838293);
                }
                if (discountLocked) {
                    secondDiscountLayout.setClickable(false);
                }
                break;
            case R.id.share_discount_layout:
                // The share row can be toggled only when a free share is allowed. Otherwise the
                // click does nothing but may still lock the row.
                if (payFreeShare) {
                    if (shareDiscountCheck.getBackground().getConstantState() == getResources().getDrawable(2130838292).getConstantState()) {
                        shareDiscountCheck.setBackgroundResource(2130838293);
                        resetDiscount();
                    } else {
                        // The rule passed is 0.0 because type 3 discounts the whole need price,
                        // whatever the rule.
                        applyDiscount(3, 0.0, payResp.getOrder().getShareDiscount().getDisplayName());
                        firstDiscountCheck.setBackgroundResource(2130838293);
                        secondDiscountCheck.setBackgroundResource(2130838293);
                        shareDiscountCheck.setBackgroundResource(2130838292);
                    }
                }
                if (discountLocked) {
                    shareDiscountLayout.setClickable(false);
                }
                break;
            case R.id.pay_btn:
                // Status 5 already has the button disabled, and this returns early in case a click
                // still arrives.
                if (orderStatus == 5) {
                    return;
                }
                if (orderStatus == 0) {
                    AppConfig2.getInstance();
                    String userType = "pay" + AppConfig2.getUserId();
                    PreferenceStore store = new PreferenceStore(EkuApplication.appContext, userType);
                    // A true flag stored under the order id followed by "1" in the per-user "pay"
                    // preferences blocks paying again and shows a toast instead.
                    if (store.getBoolean(diagnoseId + "1")) {
                        ToastUtils.show(getString(2131165395));
                        return;
                    }
                    // Captures the remaining time before cancelling, so goToPayActivity can store
                    // the deadline.
                    if (countDownHelper != null) {
                        countDownStart = countDownHelper.getRemainingTime();
                        countDownHelper.cancel();
                    }
                    goToPayActivity();
                    return;
                } else if (orderStatus != 4) {
                    return;
                }
                // With status 4, a completed free share either opens PayActivity when something is
                // still owed, or pays directly when payPrice is 0 or less.
                if (freeShareDone) { // free share done
                    if (payPrice > 0) {
                        goToPayActivity();
                    } else {
                        payWithDiscount();
                    }
                } else {
                    // Otherwise the order is submitted to the server: the patient messages with
                    // their audio files attached, serialized under "diagnoseInfo" as "filesMemo",
                    // plus the discount and context fields below.
                    RequestParams params = new RequestParams();
                    MessageCollection msgs = new MessageCollection();
                    msgs.addCollection(diagnoseInfo.getMsgs());
                    // Audio files are attached to params from the collected messages, and the
                    // updated collection is written back to diagnoseInfo before it is serialized.
                    TellPatientConditionActivity.attachAudioFiles(msgs, params);
                    diagnoseInfo.setMsgs(msgs.getCollection());
                    Map<String, DiagnoseInfo> filesMap = new HashMap<String, DiagnoseInfo>();
                    filesMap.put("diagnoseInfo", diagnoseInfo);
                    params.put("filesMemo", GsonHolder.getGson().toJson(filesMap));
                    if (discountType != 0) {
                        if (discountType == 1) {
                            params.put("discountId", firstDiscount.getId());
                        } else if (discountType == 2) {
                            params.put("discountId", secondDiscount.getId());
                        }
                    }
                    // isShare is sent only when the share discount is selected and the button
                    // shows the text set for a fully covered or status 4 order.
                    if (payButton.getText().toString().equals(getString(2131165257)) && discountType == 3) {
                        params.put("isShare", Boolean.valueOf(true));
                    }
                    if (reviewBackType > 0) {
                        params.put("reviewBackType", reviewBackType);
                    }
                    AppConfig2.getInstance();
                    // The referral source is read from a per-user preference and sent only when
                    // greater than 0.
                    int sourceType = new PreferenceStore(EkuApplication.appContext, "face_to_face_referral" + AppConfig2.getUserId()).getInt("face_to_face_referral");
                    if (sourceType > 0) {
                        params.put("sourceType", sourceType);
                    }
                    if (diagnoseInfo != null && diagnoseInfo.getId() > 0) {
                        params.put("oldOrderId", diagnoseInfo.getId());
                    }
                    if (doctor != null) {
                        params.put("did", doctor.getId());
                    }
                    // The server response is handled by a ShareRequestCallback built around this
                    // fragment.
                    new DiagnosisPayRequester().request(getActivity(), params, new ShareRequestCallback(this));
                }
                break;
            case R.id.iv_left_pic:
                // An existing order id, or no local diagnosis data, previews the talk image by id.
                // Otherwise the locally held messages are passed to the pager preview, starting at
                // position 0.
                if (diagnoseId > 0 || diagnoseInfo == null) {
                    Intent intent = new Intent(getActivity(), PreviewTalkImageActivity.class);
                    intent.putExtra("messageInfo", messageInfo);
                    intent.putExtra("diagnoseId", diagnoseId);
                    intent.putExtra("from", 1);
                    intent.putExtra("intentType", "des");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PreviewImageByViewPagerActivity.class);
                    ArrayList messageCollections = new ArrayList();
                    messageCollections.add(diagnoseInfo.getMsgs());
                    intent.putParcelableArrayListExtra("imageMessageList", messageCollections);
                    intent.putExtra("position", 0);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
                break;
            case R.id.play_left_btn:
                playLeftAudio(handler);
                break;
            case R.id.play_right_btn:
                playRightAudio(handler);
                break;
            default:
                break;
        }
    }

    /**
     * Works out and shows the discount, then sets payPrice to the need price minus discountAmount.
     * Type 1 with rule role 1 treats the rule as an amount off (50 and 30 give 30 off, 20 to pay);
     * any other role treats the rule as the final price (30 to pay, 20 off). Type 2 treats the
     * rule as a factor (50 and 0.8 give 10 off, 40 to pay). Type 3 takes everything off. Type 0
     * hides the discount line and takes nothing off.
     */
    final void applyDiscount(int discountType, double discountRule, String discountName) {
        this.discountType = discountType;
        discountNameView.setText(discountName);
        discountInfoLayout.setVisibility(View.VISIBLE);
        double originalPrice = payResp.getOrder().getNeedPrice();
        double discountAmount = 0;
        if (discountType == 1) {
            // This reads the role from firstDiscount, so the field must already hold the type 1
            // discount.
            discountAmount = firstDiscount.getDiscountRuleRole() == 1 ? discountRule : originalPrice - discountRule;
        } else if (discountType == 2) {
            discountAmount = originalPrice - originalPrice * discountRule;
        } else if (discountType == 3) { // share discount covers the whole price
            discountAmount = originalPrice;
        } else if (discountType == 0) {
            discountInfoLayout.setVisibility(View.GONE);
        }
        discountAmountView.setText(String.format(getString(2131165364), StringUtils.formatPrice(discountAmount)));
        originalPriceView.setText(String.format(getString(2131165365), StringUtils.formatPrice(originalPrice)));
        payPriceView.setText(String.format(getString(2131165366), StringUtils.formatPrice(originalPrice - discountAmount)));
        // When the whole price is discounted, the button switches to the text that status 4 also
        // uses.
        if (discountAmount == originalPrice) {
            payButton.setText(getString(2131165257));
        }
        payPrice = originalPrice - discountAmount;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // "cf" marks the channel the link was shared through
        int channel = 5;
        if (SinaWeibo.NAME.equals(platform.getName())) {
            // For Weibo, the text is cut to its first 120 characters before the link is appended.
            // A 150-character text becomes those 120 characters, then the link, then "?cf=2".
            if (shareText.length() > 120) {
                shareText = shareText.substring(0, 120);
                shareText += shareUrl;
            } else {
                shareText += shareUrl;
            }
            channel = 2;
            paramsToShare.setText(shareText + "?cf=" + 2);
        } else if (QZone.NAME.equals(platform.getName())) {
            // QZone keeps the default channel
        } else if (Wechat.NAME.equals(platform.getName())) {
            channel = 3;
            paramsToShare.setUrl(shareUrl + "?cf=" + 3);
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            channel = 4;
            paramsToShare.setUrl(shareUrl + "?cf=" + 4);
        } else if (!QQ.NAME.equals(platform.getName())) {
            channel = 1;
        }
        paramsToShare.setTitleUrl(shareUrl + "?cf=" + channel);
    }

    /**
     * Base of every share link. onShare appends the "?cf=" channel to it.
     */
    private String shareUrl = "http://clinic.example";
    private String shareText;
    int shareType;
    /**
     * Set in onCreateView from the order's pay-free-share status, and read by the share row click.
     */
    boolean payFreeShare = false;
    /**
     * Read by the pay button for status 4 to choose between paying and submitting the order.
     */
    boolean freeShareDone;
    /**
     * tryPayOnResume acts only while this is 0.
     */
    private int readyState;

    /**
     * While true, onComplete ignores further share completions. onResume also passes this flag on.
     */
    boolean shareCallbackDone;
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // QZone and QQ both map to share type 5. An unmatched platform leaves shareType as it was
        // but still posts message 6.
        if (!shareCallbackDone) {
            if (SinaWeibo.NAME.equals(platform.getName())) {
                shareType = 2;
            } else if (QZone.NAME.equals(platform.getName())) {
                shareType = 5;
            } else if (Wechat.NAME.equals(platform.getName())) {
                shareType = 3;
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                shareType = 4;
            } else if (QQ.NAME.equals(platform.getName())) {
                shareType = 5;
            }
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only WeChat client exceptions, matched by simple class name ignoring case, post message
        // 4 carrying the text to show. All other errors are ignored.
        String simpleName = throwable.getClass().getSimpleName();
        if ("WechatClientNotExistException".equalsIgnoreCase(simpleName)
                || "WechatTimelineNotSupportedException".equalsIgnoreCase(simpleName)
                || "WechatFavoriteNotSupportedException".equalsIgnoreCase(simpleName)) {
            Message msg = handler.obtainMessage(4);
            msg.obj = "您还未安装微信客户端";
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    /**
     * Argument 1 shares to Weibo; any other value shares to WeChat Moments. One share is sent for
     * each template of type 6, and nothing is sent without a login token or templates.
     */
    private void shareToPlatform(int couponId) {
        FileOutputStream fos = null;
        ShareSDK.initSDK(getActivity());
        sharePopup.dismiss();
        try {
            // The picture goes to the SDK cache directory as pic.jpg and is used when a template
            // has no image URL.
            sharePicPath = com.mob.tools.utils.R.getCachePath(getActivity(), null);
            sharePicPath += "/pic.jpg";
            File file = new File(sharePicPath);
            // an existing picture is reused as it is
            if (!file.exists()) {
                file.createNewFile();
                Bitmap bm = BitmapFactory.decodeResource(this.getResources(), 2130838098);
                fos = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sharePicPath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ShareSDK.initSDK(getActivity());
        AppConfig2.getInstance();
        if (StringUtils.isEmpty(AppConfig2.getToken())) return;
        List<ShareTextTemplate> list = ShareTemplateLoader.loadTemplates();
        if (list == null || list.size() == 0) return;
        for (ShareTextTemplate template : list) {
            if (template.getType() != 6) continue;
            if (couponId == 1) {
                SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
                shareParams.setTitle(template.getTitle());
                shareParams.setTitleUrl(shareUrl);
                // shareText is kept in the field so that onShare can rebuild the Weibo text from
                // it.
                shareText = template.getContent();
                shareParams.setText(shareText);
                if (StringUtils.isEmpty(template.getImage())) {
                    shareParams.setImagePath(sharePicPath);
                } else {
                    // Template images are requested through the sized-URL helper at size 130.
                    shareParams.setImageUrl(ImageUrlUtils.getSizedUrl(template.getImage(), 130));
                }
                shareParams.setUrl(shareUrl);
                shareParams.setSite("示例诊所");
                shareParams.setSiteUrl("http://clinic.example");
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(this);
                platform.share(shareParams);
            } else {
                Wechat.ShareParams shareParams = new Wechat.ShareParams();
                shareParams.setTitle(template.getTitle());
                shareParams.setTitleUrl(shareUrl);
                shareText = template.getContent();
                shareParams.setText(shareText);
                if (StringUtils.isEmpty(template.getImage())) {
                    shareParams.setImagePath(sharePicPath);
                } else {
                    shareParams.setImageUrl(ImageUrlUtils.getSizedUrl(template.getImage(), 130));
                }
                shareParams.setUrl(shareUrl);
                shareParams.setSite("示例诊所");
                shareParams.setSiteUrl("http://clinic.example");
                shareParams.setShareType(4);
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(this);
                platform.share(shareParams);
            }
        }
    }

    /**
     * Shows the share check and hint and hides the share entry. The check is set to the unselected
     * drawable so a following click selects the share discount.
     */
    final void showShareDiscountSelected() {
        shareDiscountCheck.setBackgroundResource(2130838293);
        shareDiscountCheck.setVisibility(View.VISIBLE);
        shareDiscountHint.setVisibility(View.VISIBLE);
        shareEntryView.setVisibility(View.GONE);
    }

    /**
     * Returns to no discount at the full need price. The button text is reset except for status 0
     * and 5, whose text onCreateView set.
     */
    private void resetDiscount() {
        discountType = 0;
        discountInfoLayout.setVisibility(View.GONE);
        originalPriceView.setText(String.format(getString(2131165365), StringUtils.formatPrice(payResp.getOrder().getNeedPrice())));
        payPriceView.setText(String.format(getString(2131165366), StringUtils.formatPrice(payResp.getOrder().getNeedPrice())));
        payPrice = payResp.getOrder().getNeedPrice();
        if (orderStatus != 0 && orderStatus != 5) {
            payButton.setText(getString(2131165257));
        }
    }

    void applyShareDiscount(String discountName) {
        // Gives other code a way to select the share discount without a click.
        applyDiscount(3, 0.0, discountName);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * the action.
     */
    static void sendGetDiagnoseBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.calrevan.client.action.getdiagnose");
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
    }

    /**
     * Created at construction, bound to the Looper of the constructing thread. It receives
     * countdown ticks and messages 3, 4 and 6 posted above, and is cleared in onDestroy.
     */
    private Handler handler = new Handler(new HandleMessageCallback(this));
}
