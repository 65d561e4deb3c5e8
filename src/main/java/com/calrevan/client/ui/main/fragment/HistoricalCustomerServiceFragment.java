/*
 * Shows a paginated, pull-to-refresh list of past diagnose orders and opens an order's end screen
 * when a row is tapped. onCreateView builds everything once and caches the root view. refresh and
 * loadMore cancel the previous request tag and ask the presenter for the first or next page. The
 * presenter reports back through showHistoryOrders, stopRefresh, showEmptyResult and showError,
 * and a local broadcast with action eku_history_order_refresh also triggers refresh. onDestroy
 * unbinds the views, cancels requests and the load task, and unregisters the receiver.
 */
package com.calrevan.client.ui.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.diagnose.activity.PrediagnosisEndActivity;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.main.FeatureToggles;
import com.calrevan.client.ui.main.activity.HistoricalServiceFragmentActivity;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.adapter.HistoricalCustomerServiceAdapter;
import com.calrevan.client.ui.main.presenter.CustomerServicePresenter;
import com.calrevan.client.ui.main.presenter.impl.CustomerServicePresenterImpl;
import com.calrevan.client.ui.main.view.HistoryListView;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;

import java.util.ArrayList;

public class HistoricalCustomerServiceFragment extends BaseFragment implements HistoryListView, OnRefreshListener {
	
	private CustomerServicePresenter presenter;
	/**
	 * A throwaway Activity used only as the tag handed to the presenter and to
	 * ApiClient.cancelRequests. releaseRequest replaces it before every load, so cancelling it
	 * drops only the requests started with the old tag.
	 */
	private Activity hostActivity;
	private View rootView;
	HistoricalCustomerServiceAdapter adapter;
	ArrayList<DiagnoseInfo> diagnoseList;
	@Bind(R.id.lv_status_view)
	ListviewStatusView lv_status_view;
	@Bind(R.id.plv_list)
	PullToRefreshListView plv_list;
	@Bind(R.id.rl_no_data_layout)
	RelativeLayout rl_no_data_layout;
	private CustomerServiceRefreshReceiver refreshReceiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup runs once per fragment instance. Later calls return the same cached view, which is
		// why onDestroyView detaches it from its old parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_service_dialog, null);
			ButterKnife.bind(this, rootView);
			diagnoseList = new ArrayList<DiagnoseInfo>();
		    hostActivity = new Activity();
		    presenter = new CustomerServicePresenterImpl(this);
		    adapter = new HistoricalCustomerServiceAdapter(diagnoseList, getActivity());
		    refreshReceiver = new CustomerServiceRefreshReceiver();
		    IntentFilter filter = new IntentFilter();
	        filter.addAction("eku_history_order_refresh");
	        LocalBroadcastManager.getInstance(EkuApplication.instance).registerReceiver(refreshReceiver, filter);
			plv_list.setAdapter(adapter);
			plv_list.setOnRefreshListener(this);
			plv_list.setDrawTopSectionEnabled();
			// The status view is the list's empty view, so its loading and retry states show while
			// diagnoseList has no rows.
			plv_list.setEmptyView(lv_status_view);
			rl_no_data_layout.setVisibility(View.GONE);
			lv_status_view.showLoading("");
			refresh();
		}
		return rootView;
	}

	@Override
	public final void showHistoryOrders(ArrayList<DiagnoseInfo> orders, boolean noMoreData,
			int pageIndex) {
		if (orders != null) {
			// Page 1 is a fresh load, so old rows are dropped before the new ones are appended,
			// while later pages only append. An empty first page shows the no-data layout, filled
			// with configured text whose content part is parsed as HTML.
			if (pageIndex == 1) {
				diagnoseList.clear();
				if (orders.isEmpty()) {
					rl_no_data_layout.setVisibility(View.VISIBLE);
					TextView tv_description = (TextView) findView(R.id.tv_description, rootView);
				    TextView tv_description_attached = (TextView) findView(R.id.tv_description_attached, rootView);
		            tv_description.setText(AppConfig2.getInstance().getConfigText("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
		            tv_description_attached.setText(Html.fromHtml(AppConfig2.getInstance().getConfigText("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT")));
				} else {
					rl_no_data_layout.setVisibility(View.GONE);
					lv_status_view.hideAll();
				}
			}
			lv_status_view.hideAll();
			if (FeatureToggles.shouldShowCustomerTabDot(orders)) {
				((HistoricalServiceFragmentActivity) getActivity()).setTabDot("historical_customer_tab", true);
			}
			diagnoseList.addAll(orders);
			adapter.notifyDataSetChanged();

			// The footer state is 1 when the presenter reports no further pages, and 0 otherwise.
			if (noMoreData) {
				plv_list.setFooterState(1);
			} else {
				plv_list.setFooterState(0);
			}
		}
	}

	@Override
	public final void stopRefresh() {
		plv_list.onRefreshComplete();
	}

	@Override
	public final void showEmptyResult() {
		plv_list.setFooterState(0);
	}

	@Override
	public final void showError(String msg) {
		// Both branches show the message as a toast. Only when no rows are loaded does the status
		// view also offer a retry, so existing rows stay visible after a failed reload.
		if (diagnoseList != null && diagnoseList.size() > 0) {
			ToastUtils.showToast(msg);
		} else {
			ToastUtils.showToast(msg);
			lv_status_view.showRetry(new CustomerServiceRetryListener(this));
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A View can have only one parent, so the cached rootView must be removed here before
		// onCreateView hands it to a new container.
		if (rootView != null && rootView.getParent() != null) {  
            ((ViewGroup) rootView.getParent()).removeView(rootView);  
        }
	}
	@OnItemClick(R.id.plv_list)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is shifted down by one, so list position 1 maps to diagnoseList index 0.
		DiagnoseInfo info =  diagnoseList.get(position - 1);
		Intent intent = new Intent(getActivity(),PrediagnosisEndActivity.class);
		intent.putExtra("orderId", info.getId());
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 刷新
	 */
	@Override
	public final void refresh() {
		// Cancelling the old tag first keeps a slow earlier response from arriving after this
		// first-page load has started.
		releaseRequest();

		if (ApiClient.isNetworkAvailable(this.getActivity())) {
			lv_status_view.showLoading("加载中...");
			presenter.loadFirstPage(hostActivity);
		} else {
			// When offline, the pull-to-refresh spinner is stopped and showError chooses between a
			// toast alone and the retry view.
			plv_list.onRefreshComplete();
			String msg = getResources().getString(R.string.tip_network_error);
			showError(msg);
		}
	}
	/**
	 * 加载
	 */
	@Override
	public final void loadMore() {
		releaseRequest();

		if (ApiClient.isNetworkAvailable(this.getActivity())) {
			presenter.loadNextPage(hostActivity);
		} else {
			// Loading more while offline only shows a toast, and the rows and footer are left as
			// they are.
			Toast.makeText(getActivity(), R.string.tip_network_error, Toast.LENGTH_LONG).show();
		}
	}

	private void releaseRequest() {
		if (hostActivity != null)
			ApiClient.cancelRequests(hostActivity);
		hostActivity = new Activity();
	}

	@OnClick({R.id.rl_to_public_order})
	public void whenClick(View view) {
		Intent intent;
		// Only rl_to_public_order is handled: it opens MainEntrance on the public order tab and
		// finishes the host activity.
		switch (view.getId()) {
			case R.id.rl_to_public_order:
				intent = new Intent(getActivity(),MainEntrance.class);
				intent.putExtra("order_normal",ModuleTab.PUBORDER.getTab());
				startActivity(intent);
				getActivity().finish();
				break;
		}
	}

	
	private class CustomerServiceRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked even though it is the only one registered for this receiver.
            if (intent.getAction().equals("eku_history_order_refresh")) {
                refresh();
            }
        }
    }
	
	public final void startLoadTask() {
       // The task is kept so onDestroy can cancel it. cancel(false) lets a background step that is
       // already running finish.
       loadTask = new CustomerServiceLoadTask(this).execute();
   }

   private AsyncTask<Void, Void, Void> loadTask;
   @Override
    public void onDestroy() {
       super.onDestroy();
       ButterKnife.unbind(this);
       ApiClient.cancelRequests(hostActivity);
       if (loadTask != null && !loadTask.isCancelled()) {
           loadTask.cancel(false);
       }
       LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }
}
