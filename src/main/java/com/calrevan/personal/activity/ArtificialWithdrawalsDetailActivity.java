/*
 * Detail screen for one manual withdrawal. It reads a serialized FindDetailBean from the intent
 * extra intent_data and asks FindDetailPresenter for the detail. When fromType is 2 the request
 * uses the trade record id; otherwise it uses the order id and type. Only a response of type 40 is
 * written into the labels. onNewIntent re-reads the extra and loads again.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.R;
import com.calrevan.personal.bean.FindDetailResp;
import com.calrevan.personal.bean.RMBTradeRecord;
import com.calrevan.personal.bean.UserWithdrawRecordDetail;
import com.calrevan.personal.model.action.OrderActions;
import com.calrevan.personal.model.action.impl.FindDetailPresenter;
import com.calrevan.personal.model.callback2.DetailCallback;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

/**
 * Detail screen for one manual withdrawal record. The presenter drives it through the
 * DetailCallback methods: loading, error and detail.
 */
public class ArtificialWithdrawalsDetailActivity extends EkuActivity implements DetailCallback {
	TextView	tv_back;
	TextView	tv_title;
	private OrderActions				loader;
	/**
	 * Must be non-null before loadDetail runs, since loadDetail reads its fields directly.
	 */
	private FindDetailBean						detailBean;
	ListviewStatusView lv_status;
	TextView tv_actual_amount;
	TextView tv_tradeway_name;
	TextView tv_order_number;
	TextView tv_account_type;
	TextView tv_account_name;
	TextView tv_complete_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.artificial_withdrawals_detail);

		tv_back = (TextView) findViewById(R.id.left_text);
		tv_title = (TextView) findViewById(R.id.common_title_name);
		lv_status = (ListviewStatusView) findViewById(R.id.lv_status);
		tv_actual_amount = (TextView) findViewById(R.id.tv_actual_amount);
		tv_tradeway_name = (TextView) findViewById(R.id.tv_tradeway_name);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_account_type = (TextView) findViewById(R.id.tv_account_type);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		tv_complete_time = (TextView) findViewById(R.id.tv_complete_time);
		findViewById(R.id.left_layout).setOnClickListener(new ArtificialWithdrawalsDetailFinishListener(this));

		// The intent must be read before loadDetail, and loader must exist by then too. Both are
		// set up before the loadDetail call at the end of onCreate.
		this.readIntentData();
		loader = new FindDetailPresenter(this);
		tv_back.setText(getString(R.string.str_back));

		tv_title.setText(getString(R.string.artificial_withdrawals));
		loadDetail();
	}

	private void readIntentData() {
		Intent data = getIntent();
		// Without the intent_data extra this is null, and the following loadDetail call would fail
		// on it.
		detailBean = (FindDetailBean) data.getSerializableExtra("intent_data");
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets readIntentData see the new extra rather than the one
		// from the first launch.
		this.setIntent(intent);
		this.readIntentData();
		loadDetail();
	}

	/**
	 * 加载详细
	 */
	final void loadDetail() {

		// fromType 2 loads by rMBTradeRecordId alone; every other value loads by orderId together
		// with type.
		if (detailBean.fromType == 2) {
			loader.loadDetail(this, detailBean.rMBTradeRecordId);
		} else {
			loader.loadDetailPage(this,detailBean.orderId, detailBean.type);
		}
	}

	@Override
	protected void onDestroy() {
		HttpClient2.init(this);
		// The presenter is released before super.onDestroy.
		loader.release();
		super.onDestroy();
	}

	@Override
	public final void showLoading() {
		lv_status.setVisibility(View.VISIBLE);
		lv_status.showLoading(getString(R.string.loading));
	}

	@Override
	public final void hideLoading() {
		lv_status.hide();
		lv_status.setVisibility(View.GONE);
	}

	@Override
	public final void showDetail(FindDetailResp detail) {		
		// Only response type 40 fills the labels; other types leave them unchanged.
		if (detail.getType() == 40) {
			RMBTradeRecord bean = detail.getRmbTradeRecord();
			UserWithdrawRecordDetail useDetailBean = bean.getRenGongUserWithdrawRecordDetail();
			// The actual amount passes through StringUtils.formatAmount before it is shown.
			tv_actual_amount.setText(StringUtils.formatAmount(bean.getActualAmount()));//实际交易额
			tv_tradeway_name.setText(bean.getTradeWayName());//交易方式
			tv_order_number.setText(String.valueOf(bean.getId()));//订单号
			// Account type 1 shows zfb and 2 shows wx. Any other value falls back to bank_card.
			tv_account_type.setText(useDetailBean.getAccountType()==1?R.string.zfb:(useDetailBean.getAccountType()==2?R.string.wx:R.string.bank_card));
			tv_account_name.setText(useDetailBean.getAccountName());
			// The complete time is shown through DateUtils.formatDateTimeSeconds.
			tv_complete_time.setText(DateUtils.formatDateTimeSeconds(useDetailBean.getCompleteTime()));
		}
	}

	@Override
	public final void showError() {
		// The network error view gets a refresh listener built with this activity as its retry
		// action.
		lv_status.showNetError(new ArtificialWithdrawalsDetailRefreshListener(this));
	}
}
