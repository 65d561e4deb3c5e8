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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.BaseFragment;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.history.model.HistoricalPhysicalItemReminder;
import com.calrevan.prediagnosis.history.model.HistoricalPhysicalTabReminder;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.adapter.HistoricalPhysicalAdapter;
import com.calrevan.prediagnosis.home.adapter.ServicePhysicalFiltrateAdapter;
import com.calrevan.prediagnosis.home.bean.PhysicalExaminee;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;
import com.calrevan.prediagnosis.home.presenter.MessageCallback;
import com.calrevan.prediagnosis.home.presenter.impl.HistoryPhysicalPresenter;
import com.calrevan.prediagnosis.home.view.PhysicalHistoryView;

import eku.framework.http.HttpClient2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's historical physical-exam orders with pull-to-refresh, paging, an examinee
 * filter popup and an unread tab badge. The lists are refilled in place because the adapters hold
 * them.
 */
public class HistoricalPhysicalFragment extends BaseFragment implements PullToRefreshListView.RefreshListener, PhysicalHistoryView {

    PullToRefreshListView listView;
    private View rootView;
    ListviewStatusView statusView;
    RelativeLayout noDataLayout;
    private HistoricalPhysicalAdapter adapter;

    private ArrayList<PhysicalOrder> orders;
    private ServicePhysicalFiltrateAdapter filtrateAdapter;

    private MessageCallback presenter;
    RelativeLayout filtrateBar;
    PopupWindow filtratePopup;
    TextView selectedObjectText;
    String selectedName;
    List<PhysicalExaminee> examinees;

    private AsyncTask<Void, Void, Void> reminderTask;
    private PhysicalRefreshReceiver refreshReceiver;

    private View popupView;
    private ListView objectListView;

    private Activity activity;
    private Context context;

    AdapterView.OnItemClickListener itemClickListener = new HistoricalPhysicalExamineeItemClickListener(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once and reused, so the receiver is registered exactly once, matching the
        // unregister in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_list_layout, null);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.plv_list);
            statusView = (ListviewStatusView) rootView.findViewById(R.id.lv_status_view);
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_data_layout);
            filtrateBar = (RelativeLayout) rootView.findViewById(R.id.rl_filtrate_bar);
            selectedObjectText = (TextView) rootView.findViewById(R.id.tv_selected_object);
            filtrateBar.setOnClickListener(v -> showFiltratePopup());
            rootView.findViewById(R.id.rl_goto_doctor_list).setOnClickListener(v -> gotoHome());
            listView.setOnItemClickListener((parent, view, position, id) -> openOrderDetail(position));

            presenter = new HistoryPhysicalPresenter(this);
            examinees = new ArrayList<>();
            activity = new Activity();
            listView.setOnRefreshListener(this);
            listView.setDrawTopSectionEnabled();
            filtrateBar.setVisibility(View.VISIBLE);
            orders = new ArrayList<PhysicalOrder>();
            adapter = new HistoricalPhysicalAdapter(orders, getActivity());
            listView.setAdapter(adapter);
            listView.setEmptyView(statusView);
            noDataLayout.setVisibility(View.GONE);
            statusView.showLoading("");
            listView.startRefreshing();
            refreshReceiver = new PhysicalRefreshReceiver();
            IntentFilter refreshFilter = new IntentFilter();
            refreshFilter.addAction("historical_physical_order_refresh");
            // Only this action is handled, and it reloads the list.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, refreshFilter);
        }
        return rootView;
    }

    /**
     * The popup view, list and window are built on first use and then reused. The adapter shares
     * the examinees list.
     */
    final void showFiltratePopup() {
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.service_filtrate_object_popup, null);
            objectListView = (ListView) popupView.findViewById(R.id.lv_object_list);
            LinearLayout shadeLayout = (LinearLayout) popupView.findViewById(R.id.ll_shade);
            shadeLayout.setOnClickListener(v -> dismissFiltratePopup());
        }
        if (examinees != null) {
            if (filtrateAdapter == null) {
                filtrateAdapter = new ServicePhysicalFiltrateAdapter(examinees, getActivity());
                objectListView.setAdapter(filtrateAdapter);
                objectListView.setOnItemClickListener(itemClickListener);
            }
        }
        filtrateAdapter.addAllOption();
        if(filtratePopup == null) {
            filtratePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background plus focus lets outside taps and the back key dismiss the
            // popup.
            filtratePopup.setBackgroundDrawable(new BitmapDrawable());
            filtratePopup.setFocusable(true);
        }
        filtratePopup.showAsDropDown(filtrateBar);
    }

    final void dismissFiltratePopup() {
        if(filtratePopup != null && filtratePopup.isShowing())
            filtratePopup.dismiss();
    }

    /**
     * Opens the main entrance marked "order_normal" = "home", then finishes the host activity.
     */
    final void gotoHome() {
        Intent intent = new Intent();
        intent.putExtra("order_normal", "home");
        UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
        ((Activity) context).finish();
    }

    /**
     * Positions count one leading row before the first order. Tapping position 1 opens orders[0],
     * while position 0 would index -1 and throw.
     */
    final void openOrderDetail(int position) {
        PhysicalOrder order = (PhysicalOrder)orders.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("url", order.getHref());
        intent.putExtra("title", getString(R.string.go_healthy_title));
        // The order's link opens in the web view route under a fixed title.
        UrlRouter.create(getActivity()).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        while(getActivity() == null);
        // This is the host activity; gotoHome casts it back to Activity.
        context = getActivity();
    }

    /**
     * cancel(false) lets a running doInBackground finish but skips onPostExecute. Unregistering
     * stops local refresh broadcasts.
     */
    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        HttpClient2.getInstance();
        HttpClient2.init(activity);
        if(reminderTask != null && !reminderTask.isCancelled()) {
            reminderTask.cancel(false);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The cached root is detached after super so the next onCreateView can attach it to a new
        // container.
        super.onDestroyView();
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }

    /**
     * Reloads the first page for the current filter; the refresh broadcast also calls this.
     * Without a network, the indicator is stopped and the error is reported.
     */
    @Override
    public final void onRefresh2() {
        // Must run before the request so the request receives the fresh activity object.
        cancelPendingRequests();
        getActivity();
        if (NetworkUtils.isNetworkAvailable()) {
            statusView.showLoading("\u52a0\u8f7d\u4e2d...");
            presenter.showMessage(activity, selectedName);
        } else {
            listView.onRefreshComplete();
            showMessage(getResources().getString(R.string.str_sys_error_network_error));
        }
    }

    /**
     * Fetches the next page. Without a network, only a toast is shown and the rows stay.
     */
    @Override
    public final void onLoadMore() {
        cancelPendingRequests();
        getActivity();
        if (NetworkUtils.isNetworkAvailable()) {
            statusView.hide();
            presenter.sendMessage(activity, selectedName);
        } else {
            ToastUtils.showToastResId(R.string.cannot_connect_to_network);
        }
    }

    /**
     * Hands the previous activity object to HttpClient2.init, then replaces it for the next
     * request.
     */
    private void cancelPendingRequests() {
        if (activity != null) {
            HttpClient2.getInstance();
            HttpClient2.init(activity);
        }
        activity = new Activity();
    }

    /**
     * Type 1 replaces the list and shows the no-data panel when the page is empty. Any other type
     * appends. For example, type 1 with 0 orders clears the list and shows the panel, while type 2
     * with 0 orders changes nothing.
     */
    @Override
    public final void showHistoryOrders(ArrayList<PhysicalOrder> orders, boolean hasMore, int type) {
        if(type == 1) {
            this.orders.clear();
            if (orders.isEmpty()) {
                noDataLayout.setVisibility(View.VISIBLE);
                TextView titleTV = (TextView) rootView.findViewById(R.id.tv_clinic_title);
                TextView contentTV = (TextView) rootView.findViewById(R.id.tv_no_data_content);
                titleTV.setText(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
                contentTV.setText(Html.fromHtml(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT")));
            } else {
                noDataLayout.setVisibility(View.GONE);
                statusView.hide();
            }
        }
        HistoricalPhysicalTabReminder reminder = new HistoricalPhysicalTabReminder();
        // The badge is recomputed only when initOrderRemind returns false, and only from this
        // page.
        if(!MsgRemindHelper.initOrderRemind(orders, "historical_physical_item")) {
            for(PhysicalOrder order : orders) {
                reminder.addChild(new HistoricalPhysicalItemReminder(order));
            }
            ((HistoricalServiceFragmentActivity)getActivity()).setTabBadge("historical_physical_tab", reminder.hasUnread());
        }
        this.orders.addAll(orders);
        adapter.notifyDataSetChanged();
        // Footer state 1 when more pages exist, 0 otherwise.
        if (hasMore) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(0);
        }
    }

    @Override
    public final void showLoading() {
        listView.onRefreshComplete();
    }

    /**
     * With no rows, shows the retry state and no toast. Otherwise it only toasts and keeps the
     * rows.
     */
    @Override
    public final void showMessage(String message) {
        if (orders == null || orders.size() <= 0) {
            statusView.showNetError(new HistoricalPhysicalRefreshClickListener(this));
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public final void onRefresh() {
        listView.setFooterState(0);
    }

    /**
     * An empty result is ignored. Otherwise the shared list is refilled in place, and the examinee
     * matching the current filter name is flagged selected.
     */
    @Override
    public final void showContacters(ArrayList<PhysicalExaminee> examinees) {
        if(examinees.size() != 0) {
            if(this.examinees != null) {
                this.examinees.clear();
            }
            for(PhysicalExaminee examinee : examinees) {
                if(examinee.getName() != null && examinee.getName().equals(selectedName)) {
                    examinee.setSelected(true);
                }
                this.examinees.add(examinee);
            }
            if(filtrateAdapter != null) {
                filtrateAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void clearReminders() {
        reminderTask = new PhysicalReminderClearTask(this).execute();
    }

    /**
     * Clears the tab flag and every order's reminder flag, then clears the badge. A weak reference
     * keeps the task from holding the fragment alive.
     */
    private static final class PhysicalReminderClearTask extends
            AsyncTask<Void, Void, Void> {

        private WeakReference<HistoricalPhysicalFragment> fragmentRef;

        @Override
        protected final Void doInBackground(final Void... params) {
            // Reset even if the fragment is already gone.
            MsgRemindHelper.resetFlag("historical_physical_tab");
            HistoricalPhysicalFragment fragment = fragmentRef.get();
            if(fragment != null) {
                int size = fragment.orders.size();
                for (int i = 0; i < size; i++) {
                    fragment.orders.get(i).setNeedReminding(false);
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(final Void result) {
            super.onPostExecute(result);
            HistoricalPhysicalFragment fragment = fragmentRef.get();
            // Runs on the main thread, so the badge and adapter can be touched here.
            if(fragment != null) {
                ((HistoricalServiceFragmentActivity)fragment.getActivity()).setTabBadge("historical_physical_tab", false);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }

        public PhysicalReminderClearTask(HistoricalPhysicalFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    private final class PhysicalRefreshReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (intent.getAction().equals("historical_physical_order_refresh")) {
                onRefresh2();
            }
        }
    }
}
