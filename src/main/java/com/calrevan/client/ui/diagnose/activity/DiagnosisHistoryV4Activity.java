/*
 * Lists a user's past pre-diagnosis orders in a pull-to-refresh list, loaded page by page through
 * the HistoryOrderManager singleton. onCreate builds the views and registers a local broadcast
 * receiver. It then reads which history type was asked for and requests page 1, with dataListener
 * as the manager's listener. Pull-down refresh starts again at page 1. Load-more moves to the next
 * page only while hasMore is true. A broadcast, a result code of 3 or a "Refresh" extra of 1 each
 * start a refresh. onDestroy undoes the receiver and listener registration.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.DiagnoseHistoryV4Adapter;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.listener.DataListener;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.client.ui.manager.HistoryOrderManager;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.utils.callback.OrderResultCallback;
import com.calrevan.client.utils.request.DiagnoseLoader;
import com.calrevan.client.utils.request.impl.DiagnoseLoaderImpl;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.MenuDialog;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史预诊订单列表页
 */
public class DiagnosisHistoryV4Activity extends SwipeBackActivity implements View.OnClickListener,
        OrderResultCallback, OnRefreshListener {

    PullToRefreshListView listView;
    TextView rightText;
    private TextView titleName, leftText;
    private RelativeLayout menuLayout, backLayout;
    ListviewStatusView statusView;
    /**
     * The adapter holds this same list, so onRefresh clears it in place and does not replace it.
     */
    List<DiagnoseInfo> diagnoseList = new ArrayList<DiagnoseInfo>();
    DiagnoseHistoryV4Adapter adapter;
    /**
     * onLoadMore requests a further page only while this is true. It starts as false.
     */
    boolean hasMore = false;
    /**
     * Page numbers start at 1. onRefresh resets the number to 1, and onLoadMore adds 1 before each
     * request.
     */
    int pageIndex = 1;
    /**
     * This stays -1 unless the intent asks for TYPE_DOCTOR. It is passed with every page request.
     */
    private int doctorId = -1;
    MenuDialog popupMenu;
    private RefreshReceiver refreshReceiver;
    DiagnoseLoader loader;
    long timestamp;
    int selectedPosition = -1;
    Gson gson = new Gson();
    /**
     * One listener instance is reused each time it is set on the manager.
     */
    DataListener dataListener = new HistoryDataListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_diagnose);
        setActionBarLayout(R.layout.action_bar_history_diagnose);
        loader = new DiagnoseLoaderImpl(this);

        refreshReceiver = new RefreshReceiver();
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction("eku_history_order_refresh");
        // The receiver is registered on the application context's LocalBroadcastManager, and
        // onDestroy unregisters it from that same instance.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(refreshReceiver, pushFilter);

        listView = (PullToRefreshListView) findViewById(R.id.history_listview);
        listView.setOnRefreshListener(this, false);
        listView.setOnItemClickListener(itemClickListener);
        rightText = (TextView) findViewById(R.id.rightText);

        menuLayout = (RelativeLayout) findViewById(R.id.more_menu);
        menuLayout.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.leftLayout);
        backLayout.setOnClickListener(this);

        leftText = (TextView) findViewById(R.id.left_text);
        leftText.setText("返回");
        titleName = (TextView) findViewById(R.id.commonTitleName);
        titleName.setText("历史预诊");

        statusView = (ListviewStatusView) findViewById(R.id.history_status_view);
        // The status view stands in for the list while diagnoseList is empty. It starts with a
        // loading message until the first page arrives.
        listView.setEmptyView(statusView);
        statusView.showLoading("正在加载历史预诊");

        adapter = new DiagnoseHistoryV4Adapter(diagnoseList, this);
        listView.setAdapter(adapter);

        // A missing extra reads as 0. For TYPE_DOCTOR the intent must also carry a Doctor under
        // "mDoctor", because its id is read directly.
        if (HistoryOrderManager.TYPE_NORMAL != getIntent().getIntExtra(HistoryOrderManager.EXTRA_TYPE, 0)) {

            if (HistoryOrderManager.TYPE_DOCTOR == getIntent().getIntExtra(HistoryOrderManager.EXTRA_TYPE, 0)) {
                doctorId = ((Doctor) getIntent().getSerializableExtra("mDoctor")).getId();
            }
        }

        // The same registration and page request are repeated by onRefresh and onLoadMore after
        // they change the paging state.
        HistoryOrderManager.getInstance().setListener(dataListener);
        HistoryOrderManager.getInstance().loadPage(this, pageIndex, doctorId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(refreshReceiver);
        // The manager is a singleton that outlives this activity, so its listener is removed here.
        HistoryOrderManager.getInstance().removeListener();
    }

    @Override
    public final void showLoading() {
        showProgressDialog();
    }

    @Override
    public final void handlePayResult(int operation, JSONObject data) {
        dismissProgressDialog();
        switch (operation) {
            case 0:
                JSON.parseObject(data.toJSONString(), DiagnosisPayResp.class);
                break;
        }
    }

    @Override
    public final void showError(String message) {
        dismissProgressDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public final void onEmptyResult(int operation, JSONObject data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_menu:
                // A new MenuDialog is created for each tap on the menu area.
                popupMenu = new MenuDialog(this);
                popupMenu.setOnItemClickListener(popupItemClickListener);
                popupMenu.show();
                break;
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    final void showRetry() {
        statusView.showNetError(new RetryClickListener(this));
    }

    @Override
    public final void onRefresh() {
        if (ApiClient.isNetworkAvailable(this)) {
            // The list is emptied and the adapter notified before page 1 is requested, so old rows
            // disappear while the reload runs. Offline, the pull animation is ended and a retry is
            // shown instead.
            diagnoseList.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            HistoryOrderManager.getInstance().setListener(dataListener);
            HistoryOrderManager.getInstance().loadPage(this, pageIndex, doctorId);
        } else {
            listView.onRefreshComplete();
            showRetry();
        }
    }

    @Override
    public final void onLoadMore() {
        if (ApiClient.isNetworkAvailable(this)) {
            if (hasMore) {
                // For example, after pages 1 and 2 have loaded, the next load-more asks for page
                // 3.
                pageIndex++;
                HistoryOrderManager.getInstance().setListener(dataListener);
                HistoryOrderManager.getInstance().loadPage(this, pageIndex, doctorId);
            } else {
                listView.setFooterState(0);
            }
        } else {
            // When offline, pageIndex is left unchanged, so the next attempt asks for the same
            // page again.
            Toast.makeText(this, R.string.please_check_network, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 triggers a refresh. The other codes leave the list as it is.
        if (resultCode == 3 && listView != null) {
            listView.startRefreshing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent does not call setIntent, so getIntent still returns the first intent and
        // doctorId does not change.
        if (intent.getIntExtra("Refresh", 0) == 1) {
            listView.startRefreshing();
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only "eku_history_order_refresh" restarts the list.
            if ("eku_history_order_refresh".equals(intent.getAction())) {
                listView.startRefreshing();
            }
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so
     * itemClickListener already exists when onCreate sets it on the list.
     */
    AdapterView.OnItemClickListener popupItemClickListener = new MenuItemClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);

}
