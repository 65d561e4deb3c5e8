/*
 * Shows the user's balance and a paged list of balance records. Records are loaded through
 * BalanceListPresenter, which reports back through the BalanceCallback methods on this class.
 * onRefresh2 loads page 1 and onLoadMore loads the next page. Before each load, cancelRequests
 * passes the current request tag to HttpClient2 and replaces it with a new one. onBalanceLoaded
 * clears the shared list on page 1 and appends on other pages, and the adapter shows that same
 * list. A local "my_balance_refresh" broadcast reloads from page 1.
 */
package com.calrevan.personal.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.personal.R;
import com.calrevan.personal.adapter.MyBalanceAdapter;
import com.calrevan.personal.model.BalanceEntity;
import com.calrevan.personal.model.action.BalanceListActions;
import com.calrevan.personal.model.action.impl.BalanceListPresenter;
import com.calrevan.personal.model.callback2.BalanceCallback;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;

public class MyBalanceActivity extends EkuActivity implements AdapterView.OnItemClickListener,PullToRefreshListView.RefreshListener,BalanceCallback{
	TextView leftText;
	RelativeLayout leftLayout;
	TextView titleText;
	TextView balanceText;
	TextView withdrawButton;
	LinearLayout withdrawLayout;
	PullToRefreshListView listView;
	
	ListviewStatusView statusView;
	LinearLayout emptyRecordLayout;
	private BalanceRefreshReceiver refreshReceiver;
	private ArrayList<BalanceEntity> balanceList;
	private BalanceListActions balancePresenter;
	private MyBalanceAdapter balanceAdapter;
	/**
	 * An empty Activity used only as a tag for HTTP requests. It is replaced each time requests
	 * are cancelled.
	 */
	private Activity requestActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_balance_layout);
		ButterKnife.bind(this);
		//初始化控件和监听器
		initView();
		//初始化广播
		initBroadCast();
		balanceList = new ArrayList<BalanceEntity>();
		requestActivity = new Activity();
		balancePresenter = new BalanceListPresenter(this);
		// The adapter gets this same list object, so the clear and addAll calls in onBalanceLoaded
		// reach it through notifyDataSetChanged.
		balanceAdapter = new MyBalanceAdapter(balanceList,this);
		listView.setAdapter(balanceAdapter);
		listView.setOnRefreshListener(this);
		listView.setDrawTopSectionEnabled();
		statusView.showLoading("");
		onRefresh2();
	}

    private void initView() {
        leftText = (TextView) findViewById(R.id.left_text);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        titleText = (TextView) findViewById(R.id.common_title_name);
        balanceText = (TextView) findViewById(R.id.tv_current_balance);
        withdrawButton = (TextView) findViewById(R.id.tv_withdraw_btn);
        withdrawLayout = (LinearLayout) findViewById(R.id.ll_withdraw_btn);
        listView = (PullToRefreshListView) findViewById(R.id.plv_list);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        emptyRecordLayout = (LinearLayout) findViewById(R.id.ll_no_any_record);

        leftText.setText(R.string.str_back);
        leftLayout.setOnClickListener(MyBalanceBackListener.create(this));

        titleText.setText(R.string.my_balance);
        withdrawButton.setOnClickListener(MyBalanceWithdrawListener.create(this));

        listView.setOnItemClickListener(this);
    }


	
	private void initBroadCast(){
		refreshReceiver = new BalanceRefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("my_balance_refresh");
        // Registers with the app-wide LocalBroadcastManager. onDestroy unregisters the same
        // receiver.
        LocalBroadcastManager.getInstance(AppEnvironment.getContext()).registerReceiver(refreshReceiver, intentFilter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// List positions are one ahead of the data: position 1 is balanceList[0]. Position 0, or a
		// position past the end, does nothing.
		int balanceIndex = position-1;
		if (balanceIndex < 0 || balanceIndex >= balanceList.size()) {
			return;
		}
		
		//判断TradeType跳转到对应Activity
		BalanceEntity entity = balanceList.get(balanceIndex);
		Intent intent = null;
		// Type 2 opens payment detail and type 4 opens refund detail. Type 5 opens manual
		// withdrawal detail when the trade way is manual, and withdrawal detail otherwise. Any
		// other type leaves intent null, so nothing opens.
		if(entity.getType() == 2){
			intent = new Intent(this,PayDetailActivity.class);
		}else if(entity.getType() ==5){
			if(entity.getTradeWay() == BalanceEntity.TRADE_WAY_TI_XIAN_MANUALLY.intValue()){
				intent = new Intent(this,ArtificialWithdrawalsDetailActivity.class);
			}else{
				intent = new Intent(this,WithdrawalsDetailActivity.class);
			}
		}else if(entity.getType() ==4){
			intent = new Intent(this,RefundDetailActivity.class);
		}
		    FindDetailBean detail = new FindDetailBean();
		    // The detail screen gets fromType 2 and the record id under "intent_data".
		    detail.fromType = 2;
		    detail.rMBTradeRecordId = entity.getId();
		if(intent != null){
			intent.putExtra("intent_data", detail);
			startActivity(intent);
		}
	}
	@Override
	public final void onRefresh2() {
		//先取消请求
		cancelRequests();
		if (NetworkUtils.isNetworkAvailable()) {
			balancePresenter.loadFirstPage(requestActivity);
		} else {
			listView.onRefreshComplete();
			this.onFailure(this.getResources().getString(
					R.string.str_sys_error_network_error));
		}
		
	}
	@Override
	public final void onLoadMore() {
		cancelRequests();
		if (NetworkUtils.isNetworkAvailable()) {
			balancePresenter.loadNextPage(requestActivity);
		} else {
			// When offline, loading more only shows a toast. The list and footer stay as they are.
			ToastUtils.showToastResId(R.string.str_sys_error_network_error);
		}
	}
	/**
	 * 取消掉当前请求
	 */
	private void cancelRequests() {
		// Passes the current tag to HttpClient2.init, then creates a new tag, so the next load is
		// sent under a fresh tag.
		HttpClient2.getInstance().init(requestActivity);
		requestActivity = new Activity();
	}
	@SuppressWarnings({ "unchecked" })
	/**
	 * @param list 数据记录
	 * @param hasNextPage 是否拥有下一页
	 * @param pageNo 当前页数
	 * @param balance 余额
	 */
	@Override
	public final void onBalanceLoaded(ArrayList<BalanceEntity> list, boolean hasNextPage,int pageNo,double balance) {
		// A null list only shows a data error toast. The balance, the list and the footer are all
		// left unchanged.
		if (list == null) {
			ToastUtils.showToastResId(R.string.str_sys_error_data_error);
		} else {
			// The withdraw button shows only when the balance is above zero. At 0.00 it is hidden,
			// and the formatted amount is shown either way.
			if(balance >0.00){
				balanceText.setText(StringUtils.formatAmount(balance));
				withdrawLayout.setVisibility(View.VISIBLE);
			}else{
				balanceText.setText(StringUtils.formatAmount(balance));
				withdrawLayout.setVisibility(View.GONE);
			}
			// 如果是第一页
			if (pageNo == 1) {
				balanceList.clear();
				statusView.hide();
				statusView.setVisibility(View.GONE);
				// 如果请求回来的数据集合是空的
				if (list.isEmpty()) {
					emptyRecordLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyRecordLayout.setVisibility(View.GONE);
				}
			}
			balanceList.addAll(list);
			balanceAdapter.notifyDataSetChanged();
			// 根据是否有下一页设置底部状态
			if (hasNextPage) {
				// Footer state 1 is used when there is a next page, and 0 when there is not.
				// onFinish also sets 0.
				listView.setFooterState(1);
			} else {
				listView.setFooterState(0);
			}
		}
	}

	@Override
	public final void onRequestComplete() {
		if (listView != null)
			listView.onRefreshComplete();
	}

	@Override
	public final void onFailure(String msg) {
		// When records are already shown, only a toast appears. With none shown, the net error
		// view is shown as well, with a listener that reloads.
		if (balanceList != null && balanceList.size() > 0) {
			ToastUtils.showToast(msg);
		} else {
			ToastUtils.showToast(msg);
			statusView.setVisibility(View.VISIBLE);
			statusView.showNetError(MyBalanceRefreshListener.create(this));
		}
	}
	@Override
	public final void onFinish() {
		listView.setFooterState(0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the request tag to HttpClient2.init when the screen is destroyed, in the same way
		// as cancelRequests.
		HttpClient2.getInstance().init(requestActivity);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
	}
	private final class BalanceRefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads from page 1 through onRefresh2.
            if (intent.getAction().equals("my_balance_refresh")) {
            	onRefresh2();
            }
        }
	}
}
