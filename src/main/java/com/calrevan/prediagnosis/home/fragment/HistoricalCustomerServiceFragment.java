/*
 * Lists the user's past orders in a pull-to-refresh list whose root view is inflated once and
 * handed back on every later onCreateView. onRefresh2 loads the first page through
 * presenter.enterWaitingRoom, and onLoadMore loads further pages through exitWaitingRoom; each
 * first calls cancelRequests, which passes the current tag to HttpClient2.init and makes a new
 * one. A local broadcast "eku_history_order_refresh" also triggers onRefresh2. Results arrive in
 * showHistoryOrders, which replaces or appends to the adapter's list and updates the tab's red-dot
 * badge. clearReminders clears those red-dot flags on a background task and then resets the badge.
 */
package com.calrevan.prediagnosis.home.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.history.model.HistoricalCustomerItemReminder;
import com.calrevan.prediagnosis.history.model.HistoricalCustomerTabReminder;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEndActivity;
import com.calrevan.prediagnosis.home.adapter.HistoricalCustomerServiceAdapter;
import com.calrevan.prediagnosis.home.presenter.WaitingRoomCallback;
import com.calrevan.prediagnosis.home.presenter.impl.HistoryCustomerPresenter;
import com.calrevan.prediagnosis.home.view.HistoryListCallback;

import eku.framework.http.HttpClient2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * History list of past orders with pull-to-refresh and load-more. Loads go through the presenter,
 * which reports back through showHistoryOrders, showLoading, onRefresh and showMessage.
 */
public class HistoricalCustomerServiceFragment extends BaseFragment implements
        PullToRefreshListView.RefreshListener, HistoryListCallback {

    PullToRefreshListView listView;
    ListviewStatusView statusView;
    RelativeLayout noDataLayout;
    private View rootView;
    /**
     * The adapter's backing list, shared by reference: showHistoryOrders clears and fills it, and
     * openOrderDetail indexes into it.
     */
    private ArrayList<DiagnoseInfo> diagnoseInfos;
    private HistoricalCustomerServiceAdapter adapter;
    private WaitingRoomCallback presenter;
    private AsyncTask<Void, Void, Void> clearTask;  // 清除Adapter项目中的红点数据
    private Activity httpTag;
    /**
     * Holds the host activity, set in onCreate; goHome casts it to Activity to finish it.
     */
    private Context context;
    private RefreshReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Only the first call builds the view, registers the receiver and starts a load; later
    	// calls return the cached view unchanged.
    	if(rootView == null) {

        	rootView = inflater.inflate(R.layout.service_list_layout, null);
        	listView = (PullToRefreshListView) rootView.findViewById(R.id.plv_list);
        	statusView =(ListviewStatusView) rootView.findViewById(R.id.lv_status_view);
        	noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_data_layout);
        	rootView.findViewById(R.id.rl_goto_doctor_list).setOnClickListener(CustomerServiceClickListener.create(this));
        	listView.setOnItemClickListener(CustomerServiceItemClickListener.create(this));
        	
            diagnoseInfos = new ArrayList<DiagnoseInfo>();
            // A fresh object used as the tag for requests and for HttpClient2.init;
            // cancelRequests swaps in a new one before every load.
            httpTag = new Activity();
            presenter = new HistoryCustomerPresenter(this);
            adapter = new HistoricalCustomerServiceAdapter(diagnoseInfos, getActivity());
            // The receiver is registered with the context from PrediagnosisContext rather than the
            // activity, and is unregistered in onDestroy.
            refreshReceiver = new RefreshReceiver();
            // 注册广播接收器
            IntentFilter filter = new IntentFilter();
            filter.addAction("eku_history_order_refresh");
            LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).registerReceiver(refreshReceiver, filter);
            listView.setAdapter(adapter);
            // 设置下拉刷新的监听器
            listView.setOnRefreshListener(this);
            // 设置在下拉刷新时显示头部第一个表头
            listView.setDrawTopSectionEnabled();
            // statusView acts as the list's empty view and shows loading until the first result or
            // error arrives.
            listView.setEmptyView(statusView);
            noDataLayout.setVisibility(View.GONE);
            statusView.showLoading("");
    		onRefresh2();
    	
    	}
    	return rootView; 
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        while(getActivity()==null) {
        	
        }
        context =  getActivity();
    }

    /**
     * Opens the main entrance route with order_normal=home, allowing external handling, then
     * finishes the host activity.
     */
    final void goHome() {
        Intent intent = new Intent();
        intent.putExtra("order_normal", "home");
        UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
        ((Activity) context).finish();

    }

    final void openOrderDetail(int position) {
        // The clicked position is reduced by one, so row 1 opens diagnoseInfos[0].
        DiagnoseInfo info = diagnoseInfos.get(position - 1);
        Intent intent = new Intent(context, PrediagnosisEndActivity.class);
        intent.putExtra("orderId", info.getId());
        startActivityForResult(intent, 1);
    }

    /**
     * 当历史订单呈现时由Presenter回调
     * @param array 历史订单数据
     * @param hasMore 是否还有更多项目
     * @param index 当前是第几页
     * */
    @Override
    public final void showHistoryOrders(ArrayList<DiagnoseInfo> array, final boolean hasMore,
            int index) {
        // A null array changes nothing: the list, footer and status view stay as they were.
        if (array != null) {
            if (index == 1) {
                // 如果是刷新，第一页，清空数据
                diagnoseInfos.clear();
                // On an empty first page, the no-data panel shows its title and HTML content from
                // the AppSettings keys HOME_MY_SERVICE_NO_RECORD_DESC_TITLE and _CONTENT.
                if(array.isEmpty()) {
                	noDataLayout.setVisibility(View.VISIBLE);
                	((TextView)rootView.findViewById(R.id.tv_clinic_title)).setText(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
                	((TextView)rootView.findViewById(R.id.tv_no_data_content)).setText(Html.fromHtml(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT")));
                }else{
                	noDataLayout.setVisibility(View.GONE);
                	statusView.hide();
                }
                
            }
            
            // Any non-null result hides the status view.
            statusView.hide();
            
            // 随着数据的加载，检测订单是否需要红点提醒，如果有则显示到底层Tab上
            HistoricalCustomerTabReminder tabReminder = new HistoricalCustomerTabReminder();

            // The tab badge is recomputed only when initOrderRemind returns false: each order is
            // wrapped as a child reminder and hasUnread sets the badge. The host must be a
            // HistoricalServiceFragmentActivity.
            if (!MsgRemindHelper.initOrderRemind(array, "historical_customer_item")) {
                for (DiagnoseInfo info : array) // 遍历订单
                {
                    tabReminder.addChild(new HistoricalCustomerItemReminder(info));
                }
                
                ((HistoricalServiceFragmentActivity) getActivity()).setTabBadge("historical_customer_tab",
                        tabReminder.hasUnread());
            }
            
            // Page 1 clears the list first, so page 1 replaces the list and later pages append to
            // it, e.g. 10 plus 10 rows gives 20.
            diagnoseInfos.addAll(array);
            adapter.notifyDataSetChanged();

            // The footer gets state 1 when more pages exist and state 0 when they do not.
            if (hasMore) {
                if (listView != null) {
                    listView.setFooterState(1);
                }
            } else {
                if (listView != null) {
                    listView.setFooterState(0);
                }

            }
        }
    }

    /**
     * Presenter请求暂停刷新头部指示器
     * */
    @Override
    public final void showLoading() {
        if (listView != null) {
            // Ends the pull header's refresh indicator.
            listView.onRefreshComplete();
        }
    }

    @Override
    public final void onRefresh() {
        if (listView != null) {
            // Sets the footer to 0, the same state used when no more pages exist.
            listView.setFooterState(0);
        }

    }
    /**
     * Presenter请求呈现错误信息
     * @param message 错误信息字符串
     * */
    @Override
    public final void showMessage(String message) {
        // A toast is always shown; only when no orders are listed does the status view also switch
        // to the network-error state with a retry listener.
        if (diagnoseInfos != null && diagnoseInfos.size() > 0) {

            ToastUtils.showToast(message);
        } else {

            ToastUtils.showToast(message);
            statusView.showNetError(new CustomerServiceButtonListener(this));
        }
    }

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    /**
     * 下拉刷新时由系统回调
     * */
    @Override
    public final void onRefresh2() {
        // A new tag is made before each load, so this load's requests are tagged apart from the
        // previous one's.
        cancelRequests();
        getActivity();
        if (NetworkUtils.isNetworkAvailable()) {
    		
        	statusView.showLoading("加载中...");
            // The first page is requested with the fresh tag.
            presenter.enterWaitingRoom(httpTag);
            
        } else {
            // Without a network, the pull header is stopped and showMessage runs, which also shows
            // the error view if the list is empty.
            listView.onRefreshComplete();
            showMessage(getResources().getString(R.string.str_sys_error_network_error));
        }
    }
    /**
     * 在列表底部自动加载更多时由系统回调
     * */
    @Override
    public final void onLoadMore() {
        cancelRequests();
        getActivity();
        if (NetworkUtils.isNetworkAvailable()) {
            // Further pages are requested through exitWaitingRoom with the fresh tag.
            presenter.exitWaitingRoom(httpTag);
        } else {
            // Without a network, load-more only shows a toast and leaves the list and status view
            // as they are.
            Toast.makeText(context, R.string.str_sys_error_network_error, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 取消当前未完成的网络请求
     * */
    private void cancelRequests() {
        // 取消当前未完成的请求
        if (httpTag != null) {
            HttpClient2.init(httpTag);
        }
        httpTag = new Activity();
    }
    /**
     * 清除Adapter中的红点数据
     * */
    public final void clearReminders() {

        // 通过AsyncTask清除
        clearTask = (new ClearRemindingTask(this)).execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and cancels requests under the current tag when the fragment
        // goes: the view is kept and handed back by onCreateView, so both stay while it is
        // recreated.
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).unregisterReceiver(refreshReceiver);
        // Uses the tag from the most recent cancelRequests, the one the current load carries.
        HttpClient2.init(httpTag);
        presenter.leaveWaitingRoom();

        if (clearTask != null && !clearTask.isCancelled()) {
            // cancel(false) does not interrupt a running doInBackground, but a cancelled AsyncTask
            // skips onPostExecute, so the badge and adapter are left untouched.
            clearTask.cancel(false);
        }
        super.onDestroy();
    }
    /**
     * 清除DiagnoseInfo中的提示信息的异步任务
     * */
    private static final class ClearRemindingTask extends AsyncTask<Void, Void, Void> {

        /**
         * Held weakly so a pending task does not keep a destroyed fragment alive.
         */
        private WeakReference<HistoricalCustomerServiceFragment> fragmentRef;

        /** The orders as listed when the task is made, copied on the main thread that changes the list. */
        private final ArrayList<DiagnoseInfo> orders;

        public ClearRemindingTask(HistoricalCustomerServiceFragment fragment) {
            super();
            fragmentRef = new WeakReference<HistoricalCustomerServiceFragment>(fragment);
            // A shallow copy: it holds the same DiagnoseInfo objects as the adapter, so flags
            // cleared on it show in the list.
            orders = new ArrayList<DiagnoseInfo>(fragment.diagnoseInfos);
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // The tab's flag is reset even if the fragment is gone; the per-order flags are
            // cleared only while it is still alive.
            MsgRemindHelper.resetFlag("historical_customer_tab");

            HistoricalCustomerServiceFragment fragment = fragmentRef.get();

            if (fragment != null) {
                int size = orders.size();
                for (int i = 0; i < size; i++) {
                    orders.get(i).setNeedReminding(false);
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            HistoricalCustomerServiceFragment fragment = fragmentRef.get();

            if (fragment != null) {
                // 更新底层Tab
                ((HistoricalServiceFragmentActivity) fragment.getActivity()).setTabBadge(
                        "historical_customer_tab", false);
                // 更新Adapter
                if (fragment.adapter != null) {
                    // Redraws the rows so the cleared flags show.
                    fragment.adapter.notifyDataSetChanged();
                }
            }

        }

    }
    // 接收历史订单刷新广播，收到后重新加载列表
    private final class RefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("eku_history_order_refresh")) {
                // LocalBroadcastManager delivers on the main thread, so the reload runs just as a
                // pull-to-refresh would.
                onRefresh2();
            }
        }
    }

}
