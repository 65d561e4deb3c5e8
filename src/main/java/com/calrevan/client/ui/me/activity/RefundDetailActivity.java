/*
 * Shows the detail of one refund: the bean from the intent decides whether the presenter loads by
 * trade record id or by order id, and the presenter answers through the DetailView callbacks. When
 * a detail arrives, rows added to ll_content by an earlier load are removed, the header fields are
 * filled, and a vertical timeline of refund steps is appended whose shape depends on trade way and
 * refund status. Every loaded detail also sends a local broadcast carrying the order id.
 * baseRowCount, taken right after binding, marks where the layout's own rows end and the appended
 * step rows begin.
 */
package com.calrevan.client.ui.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.entity.FindDetailResp;
import com.calrevan.client.entity.RMBTradeRecord;
import com.calrevan.client.entity.RefundOrderRecord;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.presenter.DetailPresenter;
import com.calrevan.client.utils.presenter.impl.DefaultDetailPresenter;
import com.calrevan.client.utils.view.DetailView;
import com.calrevan.client.views.ListviewStatusView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 退款详情页
 */
public class RefundDetailActivity extends EkuActivity implements DetailView {

	@Bind(R.id.ll_content)
	LinearLayout ll_content;
	@Bind(R.id.left_text)
	TextView tv_back;
	@Bind(R.id.common_title_name)
	TextView tv_title;
	@Bind(R.id.rl_bottom)
	RelativeLayout rl_bottom;
	@Bind(R.id.lv_status)
	ListviewStatusView lv_status;

	@Bind(R.id.iv_head)
	ImageView iv_head;
	@Bind(R.id.tv_record_name)
	TextView tv_record_name;
	@Bind(R.id.tv_order_number)
	TextView tv_order_number;
	@Bind(R.id.tv_actual_amount)
	TextView tv_actual_amount;
	@Bind(R.id.tv_tradeway_name)
	TextView tv_tradeway_name;

	@Bind(R.id.tv_business_id)
	TextView tv_business_id;

	@BindString(R.string.back)
	String strBack;
	@BindString(R.string.custom_number)
	String str_custom_number;
	@BindString(R.string.refund_detail)
	String str_refund_detail;
	@BindString(R.string.apply_refund)
	String str_apply_refund;
	@BindString(R.string.auto_refund_complete)
	String str_auto_refund_complete;
	@BindString(R.string.refund_audit)
	String str_refund_audit;
	@BindString(R.string.refund_complete)
	String str_refund_complete;
	@BindString(R.string.refund_not_pass)
	String str_refund_not_pass;
	@BindString(R.string.expect_time)
	String str_expect_time;

	/**
	 * Read from the intent_data extra and replaced on each new intent; it must be non-null when
	 * loadDetail runs, since that reads fromType from it.
	 */
	private FindDetailBean detailBean;
	private DetailPresenter presenter;
	/**
	 * Number of children ll_content has from the layout alone; children at or after this index are
	 * step rows added by addRefundStep.
	 */
	private int baseRowCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_detail);
		ButterKnife.bind(this);
		// Counted before any step row is added, so it covers only the rows from the layout.
		baseRowCount = ll_content.getChildCount();
		readIntentData();
		// The presenter is created after the intent is read and before the first load, which uses
		// it.
		this.presenter = new DefaultDetailPresenter(this);
		tv_back.setText(strBack);
		tv_title.setText(str_refund_detail);
		loadDetail();
	}

	private void readIntentData() {
		detailBean = (FindDetailBean) getIntent().getSerializableExtra("intent_data");
	}

	@Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Stores the new intent so getIntent, and so readIntentData, sees it; this same activity
        // instance then reloads with the new bean.
        setIntent(newIntent);
        readIntentData();
        loadDetail();
    }

	/**
	 * 加载详情
	 */
	final void loadDetail(){
		// fromType 2 loads by rMBTradeRecordId; any other value loads by orderId and type.
		if (detailBean.fromType == 2) {
			presenter.loadByTradeRecordId(this,detailBean.rMBTradeRecordId);
		} else {
			presenter.loadByOrderId(this, detailBean.orderId, detailBean.type);
		}
	}

	@OnClick(R.id.left_text_layout)
	void back() {
		finish();
	}

	@OnClick(R.id.tv_call_custom)
	void callCustom() {
		dialCustomerService();
	}

	final void dialCustomerService() {
		// ACTION_DIAL opens the dialer with the hotline filled in; it does not place the call
		// itself.
		Uri uri = Uri.parse("tel:" + AppConfig.getInstance().getHotline());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	/**
	 * 退款流程条目加载
	 */
	private void addRefundStep(boolean hasTopLine, int topLineColor, boolean hasBottomLine, int bottomLineColor, int lineBg, int lineStatus, String item1, String item2, boolean hasHotLine) {
		// Builds one timeline row. The top and bottom connector lines are hidden unless asked for,
		// and their color ids are read only when shown, so callers pass -1 for a line that is off;
		// lineBg sets the dot's background and lineStatus its icon.
		LayoutInflater inflater = LayoutInflater.from(EkuApplication.appContext);
		// Inflated without a parent and attached to ll_content only at the end, so rows appear in
		// the order of the calls.
		View view = inflater.inflate(R.layout.item_refund_line, null);
		ImageView iv_top_line = (ImageView) view.findViewById(R.id.iv_top_line);
		ImageView iv_bottom_line = (ImageView) view.findViewById(R.id.iv_bottom_line);
		ImageView iv_line_status = (ImageView) view.findViewById(R.id.iv_line_status);
		TextView tv_item1 = (TextView) view.findViewById(R.id.tv_item1);
		TextView tv_item2 = (TextView) view.findViewById(R.id.tv_item2);
		TextView tv_item3 = (TextView) view.findViewById(R.id.tv_item3);
		iv_top_line.setVisibility(hasTopLine ? View.VISIBLE : View.GONE);
		if (hasTopLine) {
			iv_top_line.setBackgroundColor(getResources().getColor(topLineColor));
		}
		iv_bottom_line.setVisibility(hasBottomLine ? View.VISIBLE : View.GONE);
		if (hasBottomLine) {
			iv_bottom_line.setBackgroundColor(getResources().getColor(bottomLineColor));
		}
		iv_line_status.setBackgroundResource(lineBg);
		iv_line_status.setImageResource(lineStatus);
		tv_item1.setText(item1);
		tv_item2.setText(item2);
		tv_item3.setVisibility(hasHotLine ? View.VISIBLE : View.GONE);
		// Only a row with hasHotLine shows the third text: the hotline as a tappable span that
		// opens the dialer, then a fixed service-hours note.
		if (hasHotLine) {
			String hotLine = AppConfig.getInstance().getHotline();
			SpannableString ss = new SpannableString(hotLine);
			ss.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					dialCustomerService();
				}
			}, 0, hotLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_item3.append(ss);
			tv_item3.setLinkTextColor(getResources().getColor(R.color.blue_color_2));
			tv_item3.append("（7*24小时为您服务）");
			// LinkMovementMethod lets the ClickableSpan receive taps; long click is turned off on
			// this text.
			tv_item3.setMovementMethod(LinkMovementMethod.getInstance());
			tv_item3.setLongClickable(false);
		}
		ll_content.addView(view);
	}

	@Override
	protected void onDestroy() {
		// Clears the bound views, cancels ApiClient requests for this activity and releases the
		// presenter before the base destroy.
		ButterKnife.unbind(this);
		ApiClient.cancelRequests(this);
		presenter.release();
		super.onDestroy();
	}

	@Override
	public final void showLoading() {
		lv_status.setVisibility(View.VISIBLE);
		lv_status.showLoading(getString(R.string.loading_differenct_statuses));
	}

	@Override
	public final void hideLoading() {
		lv_status.hideAll();
		lv_status.setVisibility(View.GONE);
	}

	@Override
	public final void onDetailLoaded(FindDetailResp rsp) {
		// Drops step rows from a previous load so a retry or new intent does not stack a second
		// timeline. Example: 4 layout children plus 3 added rows gives removeViews(4, 3).
		ll_content.removeViews(baseRowCount, ll_content.getChildCount() - baseRowCount);
		// Only type 10 fills the header and timeline; other types leave them as they are, but the
		// broadcast below is still sent.
		if (rsp.getType() == 10) {
			RMBTradeRecord tr = rsp.getRmbTradeRecord();
			RefundOrderRecord rf = tr.getRefundOrderRecord();
			// With no picture the robot icon is set directly; otherwise the picture is loaded at
			// size 80 with the robot icon passed for both image options.
			if (TextUtils.isEmpty(tr.getRecordOrderDetailPic())) {
				iv_head.setImageResource(R.drawable.icon_robot);
			} else {
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(tr.getRecordOrderDetailPic(), 80), iv_head, ImageOptionsFactory.create(R.drawable.icon_robot, R.drawable.icon_robot));
			}
			tv_record_name.setText(tr.getOrderDetail());
			tv_business_id.setText(String.format(getString(R.string.format_business_id), tr.getBusinessId()));
			tv_actual_amount.setText(StringUtils.formatAmount(tr.getActualAmount()));
			tv_tradeway_name.setText(tr.getTradeWayName());
			tv_order_number.setText(String.valueOf(tr.getId()));
			// All three times are formatted up front; which ones appear depends on the branch
			// below.
			String refundApplyTime = DateUtils.formatDateTime(rf.getRefundOrderCreateTime());
			String refundConfirmTime = DateUtils.formatDateTime(rf.getRefundAuditTime());
			String refundCompleteTime = DateUtils.formatDateTime(rf.getRefundTime());
			// Trade way 8 shows two completed steps, apply and automatic refund, and hides the
			// bottom bar; a trade way other than 8 or 9 adds no step rows.
			if (tr.getTradeWay() == 8) {
				addRefundStep(false, -1, true, R.color.blue_color_2, R.drawable.shape_oval_gray, R.drawable.icon_refund_current, str_apply_refund, refundApplyTime, false);
				addRefundStep(true, R.color.blue_color_2, false, -1, R.drawable.shape_oval_gray, R.drawable.icon_refund_completed, str_auto_refund_complete, refundCompleteTime, false);
				rl_bottom.setVisibility(View.GONE);
			} else if (tr.getTradeWay() == 9) {
				// Status 1 shows audit and completion as pending with expected times, 3 shows all
				// three steps done, 4 shows rejection with the hotline row and reveals the bottom
				// bar; any other status adds no rows and leaves rl_bottom as it was.
				if (rf.getRefundStatus() == 1) {
					addRefundStep(false, -1, true, R.color.blue_color_2, R.drawable.shape_oval_gray, R.drawable.icon_refund_current, str_apply_refund, refundApplyTime, false);
					// str_expect_time is a format string whose placeholder takes the expected
					// time.
					addRefundStep(true, R.color.blue_color_1, true, R.color.blue_color_1, R.drawable.shape_oval_pending, R.drawable.icon_refund_audit, str_refund_audit, String.format(str_expect_time, refundConfirmTime), false);
					addRefundStep(true, R.color.blue_color_1, false, -1, R.drawable.shape_oval_pending, R.drawable.icon_refund_completed, str_refund_complete, String.format(str_expect_time, refundCompleteTime), false);
					rl_bottom.setVisibility(View.GONE);
				} else if (rf.getRefundStatus() == 3) {
					addRefundStep(false, -1, true, R.color.blue_color_2, R.drawable.shape_oval_gray, R.drawable.icon_refund_current, str_apply_refund, refundApplyTime, false);
					addRefundStep(true, R.color.blue_color_2, true, R.color.blue_color_2, R.drawable.shape_oval_gray, R.drawable.icon_refund_audit, str_refund_audit, refundConfirmTime, false);
					addRefundStep(true, R.color.blue_color_2, false, -1, R.drawable.shape_oval_gray, R.drawable.icon_refund_completed, str_refund_complete, refundCompleteTime, false);
					rl_bottom.setVisibility(View.GONE);
				} else if (rf.getRefundStatus() == 4) {
					addRefundStep(false, -1, true, R.color.blue_color_2, R.drawable.shape_oval_gray, R.drawable.icon_refund_current, str_apply_refund, refundApplyTime, false);
					addRefundStep(true, R.color.blue_color_2, false, -1, R.drawable.shape_oval_gray, R.drawable.icon_refund_no_pass, str_refund_not_pass, refundConfirmTime, true);
					rl_bottom.setVisibility(View.VISIBLE);
				}
			}
		}

		// Local broadcast with action reset_status_action, the order id as sessionId (0 when there
		// is no bean) and jumpType 46, delivered only inside this app's process.
		Intent it =new Intent();
        it.setAction("reset_status_action");
        it.putExtra("sessionId", detailBean == null ? 0L : detailBean.orderId);
        it.putExtra("jumpType", 46);
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(it);

	}


	@Override
	public final void bindRetry() {
		// The retry view repeats loadDetail with the current bean when tapped.
		lv_status.showRetry(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDetail();
			}
		});
	}
}
