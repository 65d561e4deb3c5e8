/*
 * Shows the user's balance and a paged list of balance records, loaded through a presenter that
 * calls back into this activity as its view. onCreate binds the views, creates the shared record
 * list and adapter, registers a local broadcast receiver and starts the first load.
 * Pull-to-refresh and load-more go through refreshData and loadMoreData, which cancel the pending
 * request before starting another. showBalanceList fills or extends the list by page number, and
 * tapping a record opens a detail screen chosen by its type.
 */
package com.calrevan.client.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.me.adapter.MyBalanceAdapter;
import com.calrevan.client.ui.me.model.BalanceEntity;
import com.calrevan.client.ui.me.model.presenter.BalancePresenter;
import com.calrevan.client.ui.me.model.presenter.impl.BalancePresenterImpl;
import com.calrevan.client.ui.me.model.view.BalanceView;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的余额界面
 */
public class MyBalanceActivity extends EkuActivity implements BalanceView, OnRefreshListener{
	
	@Bind(R.id.tv_current_balance)
	TextView tv_current_balance;
	@Bind(R.id.tv_withdraw_btn)
	TextView tv_withdraw_btn;
	@Bind(R.id.ll_withdraw_btn)
	LinearLayout ll_withdraw_btn;
	@Bind(R.id.plv_list)
	PullToRefreshListView plv_list;
	@Bind(R.id.lv_status_view)
	ListviewStatusView lv_status_view;
	@Bind(R.id.ll_no_any_record)
	LinearLayout ll_no_any_record;
	@Bind(R.id.common_title_name)
	TextView common_title_name;
	@Bind(R.id.left_text)
	TextView left_text;
	
	private BalancePresenter presenter;
	private ArrayList<BalanceEntity> balanceList;
	private MyBalanceAdapter balanceAdapter;
	
	/**
	 * Used as the tag for network requests: it is passed to the presenter and to ApiClient.cancel,
	 * and dismissLoading replaces it after each cancel.
	 */
	private Activity loadingDialog; 
	private BalanceRefreshReceiver refreshReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eku_my_balance);
		
		ButterKnife.bind(this);
		
		this.left_text.setText(R.string.text_leftback);
		this.common_title_name.setText(R.string.my_balance);
		
		// The adapter reads this same list, so showBalanceList changes it in place and then
		// notifies the adapter.
		balanceList = new ArrayList<BalanceEntity>();
		loadingDialog = new Activity();
		
		presenter = new BalancePresenterImpl(this);
		balanceAdapter = new MyBalanceAdapter(balanceList, this);
		
		refreshReceiver = new BalanceRefreshReceiver(this, (byte) 0);		
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("my_balance_refresh");
        // LocalBroadcastManager.getInstance returns one shared manager, so registering through the
        // application context here and unregistering through the activity in onDestroy reach the
        // same receiver list.
        LocalBroadcastManager.getInstance(EkuApplication.context).registerReceiver(refreshReceiver, intentFilter);
		
        plv_list.setAdapter(balanceAdapter);
		plv_list.setOnRefreshListener(this);
		plv_list.setDrawTopSectionEnabled();
		
		lv_status_view.showLoading("");
		
		refreshData();
	}
	
	@OnClick({R.id.left_layout, R.id.tv_withdraw_btn})
	void whenClick(View view){
		switch (view.getId()) {
		// 返回
		case R.id.left_layout:
			finish();
			break;
		case R.id.tv_withdraw_btn:
			// The withdrawal screen gets the balance by parsing the text shown in
			// tv_current_balance, which showBalanceList sets from formatMoney.
			Intent intent = new Intent(MyBalanceActivity.this, WithdrawalActivity.class);
			double balance = Double.parseDouble(tv_current_balance.getText().toString());
			intent.putExtra("balance", balance);// 余额
			startActivity(intent);
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@OnItemClick(R.id.plv_list)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions run one ahead of the data: with three records, position 1 maps to index 0 and
		// position 3 to index 2, while position 0 and position 4 or more are ignored.
		if (position < 1 || position > balanceList.size()) {
			return;
		}
		BalanceEntity balanceEntity = balanceList.get(position-1);
		Intent intent = null;

		if(balanceEntity.getType() == 2){
			intent = new Intent(this, PayDetailActivity.class);
		}else if(balanceEntity.getType() == 5){// 如果是提现
			if(balanceEntity.getTradeWay() == BalanceEntity.TRADE_WAY_TI_XIAN_MANUALLY){
				intent = new Intent(this, ArtificialWithdrawalsDetailActivity.class);
			}else{
				intent = new Intent(this, WithdrawalsDetailActivity.class);				
			}
		}else if(balanceEntity.getType() == 4){// 如果是退款
			intent = new Intent(this, RefundDetailActivity.class);
		}
		// Types other than 2, 4 and 5 leave intent null, so the bean is built but no screen opens.
		FindDetailBean findDetailBean = new FindDetailBean();
		findDetailBean.fromType = 2;
		findDetailBean.rMBTradeRecordId = balanceEntity.getId();
		
		if(intent != null){
			intent.putExtra("intent_data", findDetailBean);
			startActivity(intent);			
		}
		
	}

	/**
	 *	刷新数据 
	 */
	@Override
	public void refreshData() {
		// Runs at creation and on pull-to-refresh. When offline, the refresh indicator is stopped
		// and showError runs, which offers a retry when no records are shown.
		dismissLoading();
		if (ApiClient.isNetworkAvailable(this)) {			
			presenter.load(loadingDialog);	
		} else {
			plv_list.onRefreshComplete();
			showError(getResources().getString(R.string.network_connection_fault));
		}		
	}

	/**
	 *	加载更多数据 
	 */
	@Override
	public void loadMoreData() {
		// When offline, only a toast appears; the footer state is left as it is.
		dismissLoading();
		if (ApiClient.isNetworkAvailable(this)) {			
			presenter.loadMore(loadingDialog);	
		} else {
			ToastUtils.show(R.string.network_connection_fault);
		}		
	}

    /**
     * 取消当前请求，并换一个新的请求标记
     */
    private void dismissLoading(){
    	ApiClient.cancel(loadingDialog);  
		loadingDialog = new Activity();
    }
	
	/**
	 * 显示交易记录列表
	 */
	@Override
	public void showBalanceList(ArrayList<BalanceEntity> dataList, boolean hasMore, int pageNo, double amount ) {
		// With null data nothing on screen changes, not even the balance text.
		if(dataList == null){
			ToastUtils.show(R.string.service_data_error);
			return;
		}
		// 显示账户余额，如果余额大于0则显示提现按钮，否则不显示
		if(amount>0){
			tv_current_balance.setText(StringUtils.formatMoney(amount));
			ll_withdraw_btn.setVisibility(View.VISIBLE);
		}else{
			tv_current_balance.setText(StringUtils.formatMoney(amount));
			ll_withdraw_btn.setVisibility(View.GONE);
		}
		// Page 1 replaces the list and hides the loading status, then shows either the empty view
		// or the list. Later pages only append and never toggle these views.
		if(pageNo == 1){
			balanceList.clear();
			lv_status_view.hideAll();
			lv_status_view.setVisibility(View.GONE);
			if (dataList.isEmpty()) {
				ll_no_any_record.setVisibility(View.VISIBLE);
				plv_list.setVisibility(View.GONE);
			}else{
				plv_list.setVisibility(View.VISIBLE);
				ll_no_any_record.setVisibility(View.GONE);
			}	
		}		
		balanceList.addAll(dataList);
		balanceAdapter.notifyDataSetChanged();

		// Footer state 1 is set when the presenter reports more pages and 0 otherwise;
		// finishLoadMore also sets 0.
		if (hasMore) {
			plv_list.setFooterState(1);
		}else{
			plv_list.setFooterState(0);
		}
	}

	/**
	 * 结束刷新
	 */
	@Override
	public void finishRefresh() {
		// onDestroy unbinds the views, so this check skips a refresh callback that arrives after
		// that.
		if(plv_list != null){
			plv_list.onRefreshComplete();
		}
	}

	/**
	 * 显示错误信息，列表为空时同时显示重试按钮
	 */
	@Override
	public void showError(String message) {
		// When records are already shown, the list stays as it is and only the toast appears.
		if(balanceList != null && balanceList.size() > 0){
			ToastUtils.show(message);
		}
		else{
			ToastUtils.show(message);
			lv_status_view.setVisibility(View.VISIBLE);
			lv_status_view.showRetry(new RetryClickListener(this));
		}
	}

	@Override
	public void finishLoadMore() {
		plv_list.setFooterState(0);
	}
	
	@Override
	protected void onDestroy() {
		// Views are unbound first. Then any request under the current tag is cancelled, and the
		// receiver is removed so no broadcast reaches the destroyed screen.
		super.onDestroy();
		ButterKnife.unbind(this);
		ApiClient.cancel(loadingDialog);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);	
	}
}
