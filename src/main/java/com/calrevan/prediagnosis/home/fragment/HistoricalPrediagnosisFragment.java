/*
 * Shows the history list of pre-diagnosis orders as a paged pull-to-refresh list with a patient
 * filter popup. onCreateView builds the view once, registers orderListener as the callback of the
 * shared SickInfoManager and requests page 1; pull-down, load-more and local broadcasts request
 * further pages. Each new request first passes the old requestTag to HttpClient2 and creates a new
 * tag. The receiver is registered only between onResume and onPause. ClearReminderTask clears the
 * reminder flags of the loaded items and the tab badge.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.SickInfoManager;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.adapter.HistoricalPrediagnosisAdapter;
import com.calrevan.prediagnosis.home.adapter.ServicePrediagnosisFiltrateAdapter;
import com.calrevan.prediagnosis.home.callback.LoadingView;
import eku.framework.http.HttpClient2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约诊断-历史Fragment
 */
public class HistoricalPrediagnosisFragment extends BaseFragment implements PullToRefreshListView.RefreshListener {

    /**
     * 1-based page number sent to loadEndList; pull-down refresh resets it to 1 and load-more
     * raises it by one.
     */
    int pageIndex = 1;
    Context context;
    PopupWindow filtratePopup;
    /**
     * The adapter is built on this same list instance, and ClearReminderTask walks it to clear
     * each item's reminder flag.
     */
    List<DiagnoseInfo> diagnoseInfos;
    HistoricalPrediagnosisAdapter adapter;
    ServicePrediagnosisFiltrateAdapter objectAdapter;
    RelativeLayout filtrateBar;
    TextView selectedObjectView;
    ListviewStatusView statusView;
    RelativeLayout noDataLayout;
    PullToRefreshListView listView;

    private OrderRefreshReceiver receiver;// 刷新广播接收器
    private View popupView;// 患者筛选的layout
    private ListView objectListView;// 患者筛选的listview
    private AsyncTask<Void, Void, Void> reminderTask;

    /**
     * Starts false, so onLoadMore only sets the footer state until this flag becomes true.
     */
    boolean hasMore = false;    // 是否有更多内容
    /**
     * Passed unchanged as the key argument of every loadEndList call in this class.
     */
    String requestKey;  // 请求数据的key
    private Activity requestTag;    // 请求数据的tag（用于取消请求）

    View contentView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field, so later calls skip setup and return the same view
        // with its loaded list and listeners.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.service_list_layout, null);

            listView = (PullToRefreshListView) contentView.findViewById(R.id.plv_list);
            statusView = (ListviewStatusView) contentView.findViewById(R.id.lv_status_view);
            noDataLayout = (RelativeLayout) contentView.findViewById(R.id.rl_no_data_layout);
            filtrateBar = (RelativeLayout) contentView.findViewById(R.id.rl_filtrate_bar);
            selectedObjectView = (TextView) contentView.findViewById(R.id.tv_selected_object);

            // 各种clickListener
            filtrateBar.setOnClickListener(HistoricalPrediagnosisFiltrateBarClick.create(this));
            contentView.findViewById(R.id.rl_goto_doctor_list).setOnClickListener(HistoricalPrediagnosisDoctorListClick.create(this));

            // A bare Activity object serves only as a tag that identifies this fragment's current
            // requests.
            requestTag = new Activity();
            diagnoseInfos = new ArrayList<>();
            adapter = new HistoricalPrediagnosisAdapter(diagnoseInfos);
            receiver = new OrderRefreshReceiver();

            listView.setOnRefreshListener(this);
            listView.setOnItemClickListener(itemClickListener);// Item点击监听
            filtrateBar.setVisibility(View.VISIBLE);
            // While the adapter is empty the list shows statusView, which starts in its loading
            // state.
            listView.setEmptyView(statusView);

            noDataLayout.setVisibility(View.GONE);
            statusView.showLoading("");

            listView.setAdapter(adapter);

            /***注册数据接口回调**/
            SickInfoManager.getInstance().setCallback(orderListener);
            // 加载历史诊断列表
            SickInfoManager.getInstance().loadEndList(requestTag, requestKey, pageIndex);

        }

        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        while (getActivity() == null) {
        }// 防止空指针

        // Stored for later use by the popup inflater, the network toast and the routing in
        // backToHome.
        context = getActivity();
    }


    /**
     * 初始化并显示筛选条件pop
     */
    final void showFiltratePopup() {
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.service_filtrate_object_popup, null);

            objectListView = (ListView) popupView.findViewById(R.id.lv_object_list);
            ((LinearLayout) popupView.findViewById(R.id.ll_shade)).setOnClickListener(new HistoricalPrediagnosisDismissClickListener(this));// 点击消失监听（空白区域）
        }

        // The filter adapter is created once, as soon as the manager has a patient list; later
        // calls only run addAllOption on it.
        if (SickInfoManager.getInstance().getSickInfoList() != null && objectAdapter == null) {
            List<SickInfoEntity> objectInfos = SickInfoManager.getInstance().getSickInfoList();

            getActivity();
            objectAdapter = new ServicePrediagnosisFiltrateAdapter(objectInfos);
            objectListView.setAdapter(objectAdapter);
            objectListView.setOnItemClickListener(objectItemClickListener);// 对象切换筛选监听
        }
        if (objectAdapter != null) objectAdapter.addAllOption();

        if (filtratePopup == null) {
            // -1 is MATCH_PARENT for both width and height, so the popup covers the area below the
            // bar and ll_shade acts as the tap-to-close backdrop.
            filtratePopup = new PopupWindow(popupView, -1, -1);
            // With a background drawable set and focus enabled, a PopupWindow can be closed by
            // touches outside it and by the back key.
            filtratePopup.setBackgroundDrawable(new BitmapDrawable());
            filtratePopup.setFocusable(true);
        }
        filtratePopup.showAsDropDown(filtrateBar);
    }

    final void backToHome() {
        // The intent carries order_normal=home to the main-entrance route, and the host is then
        // finished; this needs context to be an Activity.
        Intent intent = new Intent();
        intent.putExtra("order_normal", "home");
        UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
        ((Activity) context).finish();
    }

    final void showErrorStatus() {
        // The error view's retry click goes to a listener that holds this fragment.
        statusView.showNetError(new HistoricalPrediagnosisRetryClickListener(this));
    }

    @Override
    public final void onRefresh2() {
        // 下拉刷新
        cancelRequest();
        getActivity();
        // When online, a refresh always restarts from page 1 and reinstates orderListener as the
        // manager's callback before loading.
        if (NetworkUtils.isNetworkAvailable()) {
            pageIndex = 1;
            // 发起加载请求
            SickInfoManager.getInstance().setCallback(orderListener);
            SickInfoManager.getInstance().loadEndList(requestTag, requestKey, pageIndex);
        } else {
            listView.onRefreshComplete();
            // Both branches show the network toast, but only an empty list switches the empty view
            // to the network error status, so loaded items stay visible offline.
            if (diagnoseInfos != null && diagnoseInfos.size() > 0) {
                ToastUtils.showToast(getResources().getString(R.string.str_sys_error_network_error));
            } else {
                ToastUtils.showToast(getResources().getString(R.string.str_sys_error_network_error));
                showErrorStatus();
            }
        }
    }

    @Override
    public final void onLoadMore() {
        // 加载更多
        cancelRequest();
        getActivity();
        if (NetworkUtils.isNetworkAvailable()) {
            // Only asks for the next page while hasMore is true; for example, with pageIndex at 2
            // the request is for page 3.
            if (hasMore) {
                pageIndex++;
                SickInfoManager.getInstance().setCallback(orderListener);
                SickInfoManager.getInstance().loadEndList(requestTag, requestKey, pageIndex);
            } else {
                listView.setFooterState(0);
            }
        } else {
            Toast.makeText(context, R.string.str_sys_error_network_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 取消网络访问
     */
    final void cancelRequest() {
        // The old tag goes to HttpClient2.init, and a fresh tag replaces it so that the next
        // request is not tied to the old one.
        if (requestTag != null) HttpClient2.getInstance().init(requestTag);
        requestTag = new Activity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached contentView is detached from its parent here so that a later onCreateView can
        // return it to a new container, since a view can have only one parent.
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The three refresh actions are listened for only while the fragment is resumed, through
        // the in-process LocalBroadcastManager.
        IntentFilter intentFilter = new IntentFilter();//注册广播
        intentFilter.addAction("eku_history_order_refresh");
        intentFilter.addAction("eku_order_end");
        intentFilter.addAction("prediagnosis_state_change");
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).unregisterReceiver(receiver);//取消注册广播事件
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);

        // The current request tag is passed to HttpClient2, the reminder task is cancelled without
        // interrupting it, and the manager's callback is set to null so it no longer points at
        // this fragment's listener.
        HttpClient2.getInstance().init(requestTag);
        if (reminderTask != null && !reminderTask.isCancelled())
            reminderTask.cancel(false);
        SickInfoManager.getInstance().setCallback(null);
        super.onDestroy();

    }

    /**
     * 开始刷新
     */
    public final void finishRefresh() {
        // Starts the pull-to-refresh of the list when the view exists; it does nothing before
        // onCreateView.
        if (listView != null) listView.startRefreshing();
    }

    /**
     * 开始清除提醒的任务
     */
    public final void startReminderTask() {
        // The running task is kept in reminderTask so that onDestroy can cancel it.
        reminderTask = new ClearReminderTask(this).execute();
    }

    /**
     * 清除提醒TAB闪烁的异步任务
     */
    private static final class ClearReminderTask extends AsyncTask<Void, Void, Void> {

        /**
         * A weak reference, so a pending task does not keep the fragment alive after it is
         * destroyed.
         */
        private WeakReference<HistoricalPrediagnosisFragment> fragmentRef;

        public ClearReminderTask(HistoricalPrediagnosisFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // Clears the stored reminder flag for the history tab, then marks every item loaded so
            // far as not needing a reminder.
            MsgRemindHelper.resetFlag("historical_prediagnosis_tab");
            HistoricalPrediagnosisFragment fragment = fragmentRef.get();
            if (fragment != null) {
                List<DiagnoseInfo> list = fragment.diagnoseInfos;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    DiagnoseInfo item = list.get(i);
                    item.setNeedReminding(false);
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            HistoricalPrediagnosisFragment fragment = fragmentRef.get();
            if (fragment != null) {
                ((HistoricalServiceFragmentActivity) fragment.getActivity()).setTabBadge("historical_prediagnosis_tab", false);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 刷新回调
     */
    private final class OrderRefreshReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Each of the three registered actions leads to the same full reload through
            // onRefresh2.
            if (intent.getAction().equals("eku_history_order_refresh") ||
                    intent.getAction().equals("eku_order_end") ||
                    intent.getAction().equals("prediagnosis_state_change")) {
                onRefresh2();
            }
        }

    }

    /**
     * Field initializers run when the fragment is constructed, so these listeners already exist
     * when onCreateView registers them.
     */
    LoadingView orderListener = new HistoricalPrediagnosisLoadCallback(this);

    AdapterView.OnItemClickListener itemClickListener = new HistoricalPrediagnosisItemClickListener(this);

    /**
     * Handles taps in the patient filter popup's list.
     */
    AdapterView.OnItemClickListener objectItemClickListener = new HistoricalPrediagnosisSickItemClickListener(this);// 对象切换筛选监听

}
