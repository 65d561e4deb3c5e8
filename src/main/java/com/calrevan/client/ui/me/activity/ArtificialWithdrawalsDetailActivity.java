package com.calrevan.client.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.client.api.ApiClient;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.entity.FindDetailResp;
import com.calrevan.client.entity.RMBTradeRecord;
import com.calrevan.client.entity.UserWithdrawRecordDetail;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.presenter.DetailPresenter;
import com.calrevan.client.utils.presenter.impl.DefaultDetailPresenter;
import com.calrevan.client.utils.view.DetailView;
import com.calrevan.client.views.ListviewStatusView;

/**
 * Detail screen for one withdrawal record. The presenter drives it through the DetailView
 * callbacks: loading, retry and detail.
 */
public class ArtificialWithdrawalsDetailActivity extends EkuActivity implements DetailView {
	@Bind(R.id.back_textView)
	TextView	tv_back;
	@Bind(R.id.title_textView)
	TextView	tv_title;
	private DetailPresenter				loader;
	private FindDetailBean						detailBean;
	@Bind(R.id.lv_status)	ListviewStatusView lv_status;
	@Bind(R.id.tv_actual_amount)	TextView tv_actual_amount;
	@Bind(R.id.tv_tradeway_name)	TextView tv_tradeway_name;
	@Bind(R.id.tv_order_number)		TextView tv_order_number;
	@Bind(R.id.tv_account_type)		TextView tv_account_type;
	@Bind(R.id.tv_account_name)		TextView tv_account_name;
	@Bind(R.id.tv_complete_time)	TextView tv_complete_time;
	@BindString(R.string.str_detail)
	String str_detail;
	@BindString(R.string.str_artificial_withdrawals)
	String str_artificial_withdrawals;
	@BindString(R.string.str_origin_account_withdrawals)
	String str_origin_account_withdrawals;
	@BindString(R.string.str_zfb)
	String str_zfb;
	@BindString(R.string.str_wx)
	String str_wx;
	@BindString(R.string.str_bank_cark)
	String str_bank_cark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_artificial_withdrawals_detail);

		// Views and the @BindString fields are only set after this call, so nothing below may run
		// before it.
		ButterKnife.bind(this);

		// Both detailBean and loader must exist before loadDetail(), which reads both.
		this.readIntentData();
		loader = new DefaultDetailPresenter(this);
		tv_back.setText(getString(R.string.click_to_return));

		tv_title.setText(str_detail);
		loadDetail();
	}

	private void readIntentData() {
		Intent data = getIntent();
		// Callers must put a FindDetailBean under "intent_data". loadDetail() reads its fields
		// without a null check.
		detailBean = (FindDetailBean) data.getSerializableExtra("intent_data");
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that readIntentData() reads the new extras instead of the
		// ones from launch.
		this.setIntent(intent);
		this.readIntentData();
		loadDetail();
	}

	/**
	 * 加载详细
	 */
	final void loadDetail() {

		// fromType 2 loads by rMBTradeRecordId. Every other value loads by orderId and type.
		if (detailBean.fromType == 2) {
			loader.loadRmbRecord(this, detailBean.rMBTradeRecordId);
		} else {
			loader.loadOrder(this,detailBean.orderId, detailBean.type);
		}
	}

	@OnClick(R.id.back_relativeLayout)
	void back() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		ApiClient.unregister(this);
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
		lv_status.hideAll();
		lv_status.setVisibility(View.GONE);
	}

	@Override
	public final void showDetail(FindDetailResp detail) {		
		// Only type 40 fills the fields. For any other type the views keep their layout defaults.
		if (detail.getType() == 40) {
			RMBTradeRecord bean = detail.getRmbTradeRecord();
			UserWithdrawRecordDetail useDetailBean = bean.getRenGongUserWithdrawRecordDetail();
			tv_actual_amount.setText(StringUtils.formatAmount(bean.getActualAmount()));//实际交易额
			tv_tradeway_name.setText(bean.getTradeWayName());//交易方式
			tv_order_number.setText(String.valueOf(bean.getId()));//订单号
			// Account type 1 shows str_zfb and 2 shows str_wx. Any other value falls back to
			// str_bank_cark.
			tv_account_type.setText(useDetailBean.getAccountType()==1?str_zfb:(useDetailBean.getAccountType()==2?str_wx:str_bank_cark));
			tv_account_name.setText(useDetailBean.getAccountName());
			tv_complete_time.setText(DateUtils.formatDate(useDetailBean.getCompleteTime()));
		}
	}

	@Override
	public final void showRetry() {
		lv_status.showRetry(new StatusRetryListener(this));
	}
}
