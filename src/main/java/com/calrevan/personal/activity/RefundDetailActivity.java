/*
 * Shows the refund progress of one trade record. The FindDetailBean in the intent_data extra
 * decides which presenter request runs. The presenter answers through the DetailCallback methods:
 * showLoading and hideLoading drive the status view, and showError offers a retry. showDetail
 * fills the header fields and builds a vertical timeline in contentLayout, adding one
 * addProgressItem row per step, chosen by trade way and refund status. Each showDetail call then
 * sends a local reset_status_action broadcast. callService and the clickable number in a
 * failed-audit row both open the dialer with the customer service number from AppSettings.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.PersonalContext;
import com.calrevan.personal.R;
import com.calrevan.personal.bean.FindDetailResp;
import com.calrevan.personal.bean.RMBTradeRecord;
import com.calrevan.personal.bean.RefundOrderRecord;
import com.calrevan.personal.model.action.OrderActions;
import com.calrevan.personal.model.action.impl.FindDetailPresenter;
import com.calrevan.personal.model.callback2.DetailCallback;
import com.calrevan.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import eku.framework.http.HttpClient2;

public class RefundDetailActivity extends EkuActivity implements DetailCallback {

    /**
     * Holds the timeline rows. showDetail empties it first, so a second response (after
     * onNewIntent or a retry) replaces the rows instead of stacking them.
     */
    LinearLayout contentLayout;

    TextView leftText;

    TextView titleText;

    RelativeLayout bottomLayout;

    ListviewStatusView statusView;

    ImageView headImage;

    TextView recordNameText;

    TextView orderNumberText;

    TextView actualAmountText;

    TextView tradeWayText;

    TextView businessIdText;

    private OrderActions presenter;
    /**
     * Request key from the intent_data extra, replaced on every onNewIntent. fromType picks the
     * request, and orderId and type are echoed in the broadcast at the end of showDetail.
     */
    private FindDetailBean detailBean;

    /**
     * refundCompleteLabel and refundDoneLabel both read refund_complete. The first titles the last
     * row of the trade way 8 timeline and the second the last row of the trade way 9 timelines.
     */
    String applyRefundLabel, refundCompleteLabel, refundAuditLabel, refundDoneLabel, refundFailedLabel;
    String expectTimeFormat;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_detail);


        // bind views
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        leftText      = (TextView) findViewById(R.id.left_text);
        titleText     = (TextView) findViewById(R.id.common_title_name);
        bottomLayout  = (RelativeLayout) findViewById(R.id.rl_bottom);
        statusView    = (ListviewStatusView) findViewById(R.id.lv_status);
        headImage     = (ImageView) findViewById(R.id.iv_head);
        recordNameText = (TextView) findViewById(R.id.tv_record_name);
        orderNumberText = (TextView) findViewById(R.id.tv_order_number);
        actualAmountText = (TextView) findViewById(R.id.tv_actual_amount);
        tradeWayText = (TextView) findViewById(R.id.tv_tradeway_name);
        businessIdText = (TextView) findViewById(R.id.tv_business_id);

        // init strings
        applyRefundLabel = getString(R.string.apply_refund);
        refundCompleteLabel = getString(R.string.refund_complete);
        refundAuditLabel = getString(R.string.refund_audit);
        refundDoneLabel = getString(R.string.refund_complete);
        refundFailedLabel = getString(R.string.refund_not_pass);
        expectTimeFormat  = getString(R.string.expect_time);

        // set click listeners
        findViewById(R.id.left_layout).setOnClickListener(RefundDetailBackListener.create(this));
        findViewById(R.id.btn_contact_custom).setOnClickListener(RefundDetailActionListener.create(this));

        // The order matters: detailBean and presenter must both be set before loadRefundDetail,
        // because it reads the first and calls the second.
        loadIntentData();
        presenter = new FindDetailPresenter(this);
        leftText.setText(getString(R.string.str_back));
        titleText.setText(getString(R.string.refund_detail));
        loadRefundDetail();
    }

    /**
     * Package-private so other classes in this package can open the dialer without reaching the
     * private helper.
     */
    final void callService() {
        dialCustomerService();
    }

    private void loadIntentData() {
        detailBean = (FindDetailBean) getIntent().getSerializableExtra("intent_data");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, loadIntentData would keep reading the extras of the first launch
        // intent.
        setIntent(intent);
        loadIntentData();
        loadRefundDetail();
    }

    private void loadRefundDetail() {
        // detailBean is dereferenced without a null check, so the starting intent must carry
        // intent_data. fromType 2 asks by rMBTradeRecordId; any other value asks by orderId plus
        // type.
        if(detailBean.fromType == 2){
            presenter.loadDetail(this, detailBean.rMBTradeRecordId);
        }else{
            presenter.loadDetailPage(this, detailBean.orderId, detailBean.type);
        }
    }

    /**
     * 拨打客服
     */
    private void dialCustomerService() {
        String mobileCustomerService = AppSettings.getInstance().getMobileCustomerService();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
        // the call.
        Uri uri = Uri.parse("tel:" + mobileCustomerService);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    /**
     * 添加一条退款进度
     *
     * @param topVisibility    是否展示上方线条
     * @param topColor         上方线条颜色
     * @param bottomVisibility 是否展示下方线条
     * @param bottomColor      下方线条颜色
     * @param bgColor          图标背景资源
     * @param resId            图标资源
     * @param title            标题
     * @param time             时间
     * @param phoneV           是否展示客服电话
     */
    private void addProgressItem(boolean topVisibility, int topColor, boolean bottomVisibility, int bottomColor,
            int bgColor, int resId, String title, String time, boolean phoneV) {
        // Each call inflates a new row and appends it at the bottom of contentLayout, so call
        // order is the top-to-bottom order of the timeline.
        View itemView = LayoutInflater.from(PersonalContext.getAppContext())
                .inflate(R.layout.refund_withdrawals_detail_item, null);
        ImageView topLine = (ImageView) itemView.findViewById(R.id.iv_top_line);
        ImageView bottomLine = (ImageView) itemView.findViewById(R.id.iv_bottom_line);
        ImageView icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        TextView titleText = (TextView) itemView.findViewById(R.id.tv_title);
        TextView timeText = (TextView) itemView.findViewById(R.id.tv_time);
        TextView phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
        // Color ids are resolved only for visible lines, so the -1 that callers pass for a hidden
        // line is never looked up.
        topLine.setVisibility(topVisibility ? View.VISIBLE : View.GONE);
        if (topVisibility) {
            topLine.setBackgroundColor(getResources().getColor(topColor));
        }
        bottomLine.setVisibility(bottomVisibility ? View.VISIBLE : View.GONE);
        if (bottomVisibility) {
            bottomLine.setBackgroundColor(getResources().getColor(bottomColor));
        }
        // bgColor is applied as a background resource, so callers pass drawable ids here, not
        // colors.
        icon.setBackgroundResource(bgColor);
        icon.setImageResource(resId);
        titleText.setText(title);
        timeText.setText(time);
        phoneText.setVisibility(phoneV ? View.VISIBLE : View.GONE);
        if (phoneV) {
            String mobileCustomerService = AppSettings.getInstance().getMobileCustomerService();
            // The span covers the whole number, for example characters 0 to 11 of an 11-digit
            // number. The suffix is appended after it, outside the span, so only the number reacts
            // to taps.
            SpannableString spannableString = new SpannableString(mobileCustomerService);
            spannableString.setSpan(new CustomerServiceSpan(), 0, mobileCustomerService.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneText.append(spannableString);
            phoneText.setLinkTextColor(getResources().getColor(R.color.pink));
            phoneText.append("（7*24小时为您服务）");
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod. Long
            // click is turned off so a press does not start text selection.
            phoneText.setMovementMethod(LinkMovementMethod.getInstance());
            phoneText.setLongClickable(false);
        }
        contentLayout.addView(itemView);
    }

    @Override
    protected void onDestroy() {
        HttpClient2.getInstance().init(this);
        presenter.release();
        super.onDestroy();
    }


    /**
     * Makes the service number in a failure row tappable and keeps the link look without an
     * underline.
     */
    private final class CustomerServiceSpan extends ClickableSpan {

        public CustomerServiceSpan() {
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public final void onClick(View widget) {
            dialCustomerService();
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        @Override
        public final void updateDrawState(TextPaint ds) {
            // linkColor is whatever setLinkTextColor set on the TextView, which is pink for these
            // rows.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false); //去除超链接的下划线
        }
    }

    @Override
    public final void showLoading() {
        // The view is made visible before showLoading; hideLoading hides its content and then sets
        // it to GONE.
        statusView.setVisibility(View.VISIBLE);
        statusView.showLoading(getString(R.string.loading));
    }

    @Override
    public final void hideLoading() {
        statusView.hide();
        statusView.setVisibility(View.GONE);
    }

    @Override
    public final void showDetail(FindDetailResp refundDetails) {
        contentLayout.removeAllViews();
        // Only type 10 fills the header and the timeline. Any other type leaves the cleared
        // timeline empty but still sends the broadcast below.
        if(refundDetails.getType() == 10){
            RMBTradeRecord rmbTradeRecord = refundDetails.getRmbTradeRecord();
            RefundOrderRecord refundOrderRecord = rmbTradeRecord.getRefundOrderRecord();
            //加载订单明细图片
            String imgUrl = rmbTradeRecord.getRecordOrderDetailPic();
            // An empty URL shows the local face_doc_88 drawable. Otherwise the URL is rewritten
            // through getSizedUrl with 80 and loaded with face_doc_88 passed for both option
            // drawables.
            if (TextUtils.isEmpty(imgUrl)){
                headImage.setImageResource(R.drawable.face_doc_88);
            } else{
                imgUrl = ImageUrlUtils.getSizedUrl(imgUrl, 80);
                ImageLoader.getInstance().displayImage(imgUrl, headImage, ImageOptionsFactory.getOptions(R.drawable.face_doc_88, R.drawable.face_doc_88));
            }
            recordNameText.setText(rmbTradeRecord.getOrderDetail());
            businessIdText.setText(String.format(getString(R.string.order_id), String.valueOf(rmbTradeRecord.getBusinessId())));
            actualAmountText.setText(StringUtils.formatAmount(rmbTradeRecord.getActualAmount()));
            tradeWayText.setText(rmbTradeRecord.getTradeWayName());
            orderNumberText.setText(String.valueOf(rmbTradeRecord.getId()));

            // All three times are formatted up front and each branch uses the ones it needs, so
            // getRefundOrderRecord must not return null for type 10.
            String refundOrderCreateTime = DateUtils.formatDateTimeSeconds(refundOrderRecord.getRefundOrderCreateTime());//申请退款时间
            String refundAuditTime = DateUtils.formatDateTimeSeconds(refundOrderRecord.getRefundAuditTime());//审核时间
            String refundTime = DateUtils.formatDateTimeSeconds(refundOrderRecord.getRefundTime());//完成退款时间
            // Trade way 8 shows two pink rows, apply then complete, and hides the bottom layout.
            if(rmbTradeRecord.getTradeWay() == 8){
                addProgressItem(false, -1, true, R.color.pink, R.drawable.balance_progress_get_bg,
                        R.drawable.balance_progress_money_icon, applyRefundLabel, refundOrderCreateTime, false);
                addProgressItem(true, R.color.pink, false, -1, R.drawable.balance_progress_get_bg,
                        R.drawable.balance_progress_done_icon, refundCompleteLabel, refundTime, false);
                bottomLayout.setVisibility(View.GONE);
            }
            else if(rmbTradeRecord.getTradeWay() == 9){

                //申请退款
                if(refundOrderRecord.getRefundStatus() == 1){//(待审核)
                    // Status 1 (pending audit): the applied row is pink, and the audit and done
                    // rows are grey, with times wrapped in the expect_time format as expected
                    // times. A status other than 1, 3 or 4 adds no rows and leaves bottomLayout
                    // unchanged.
                    addProgressItem(false, -1, true, R.color.pink, R.drawable.balance_progress_get_bg,
                            R.drawable.balance_progress_money_icon, applyRefundLabel, refundOrderCreateTime, false);
                    addProgressItem(true, R.color.light_grey,true, R.color.light_grey, R.drawable.balance_progress_not,
                            R.drawable.balance_progress_wait_icon, refundAuditLabel, String.format(expectTimeFormat, refundAuditTime), false);
                    addProgressItem(true, R.color.light_grey, false, -1, R.drawable.balance_progress_not,
                            R.drawable.balance_progress_done_icon, refundDoneLabel, String.format(expectTimeFormat, refundTime), false);
                    bottomLayout.setVisibility(View.GONE);
                }

                //已通过
                else if(refundOrderRecord.getRefundStatus() == 3){
                    // Status 3 (passed): all three rows are pink and show the actual audit and
                    // refund times.
                    addProgressItem(false, -1, true, R.color.pink, R.drawable.balance_progress_get_bg,
                            R.drawable.balance_progress_money_icon, applyRefundLabel, refundOrderCreateTime, false);
                    addProgressItem(true, R.color.pink, true, R.color.pink, R.drawable.balance_progress_get_bg,
                            R.drawable.balance_progress_wait_icon, refundAuditLabel, refundAuditTime, false);
                    addProgressItem(true, R.color.pink, false, -1, R.drawable.balance_progress_get_bg,
                            R.drawable.balance_progress_done_icon, refundDoneLabel, refundTime, false);
                    bottomLayout.setVisibility(View.GONE);
                }

                //未通过
                else if(refundOrderRecord.getRefundStatus() == 4){
                    // Status 4 (rejected): the second row uses the failure icon with the audit
                    // time and shows the tappable service number. This is the only case that makes
                    // bottomLayout visible.
                    addProgressItem(false, -1, true, R.color.pink, R.drawable.balance_progress_get_bg,
                            R.drawable.balance_progress_money_icon, applyRefundLabel, refundOrderCreateTime, false);
                    addProgressItem(true, R.color.pink, false, -1, R.drawable.balance_progress_get_bg,
                            R.drawable.balance_progress_failure_icon, refundFailedLabel, refundAuditTime, true);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Sent after every showDetail, whatever the type. With no detailBean, sessionId is 0L and
        // the type extra is left out.
        Intent intent = new Intent();
        intent.setAction("reset_status_action");
        intent.putExtra("sessionId", detailBean == null ? 0L : detailBean.orderId);
        intent.putExtra("jumpType", 46);
        if (detailBean != null){
            intent.putExtra("type", detailBean.type);
        }
        LocalBroadcastManager.getInstance(PersonalContext.getAppContext()).sendBroadcast(intent);
    }

    @Override
    public final void showError() {
        // The net error view gets a retry listener built on this activity; reloadRefundDetail
        // repeats the request.
        statusView.showNetError(RefundDetailRetryListener.create(this));
    }

    /**
     * Reruns the same request choice as onCreate, using the current detailBean.
     */
    final void reloadRefundDetail() {
        loadRefundDetail();
    }
}
