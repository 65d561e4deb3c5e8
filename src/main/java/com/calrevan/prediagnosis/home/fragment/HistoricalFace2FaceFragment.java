/*
 * Shows a pull-to-refresh list of past face-to-face orders that can be narrowed to one contact
 * chosen from a popup, and opens a clinic-state or detail screen when a row is tapped. Refresh and
 * load-more requests go to the presenter, which answers through showHistoryOrders, showContacters,
 * showMessage and showLoading; a refresh clears the orders before adding new ones, while a
 * load-more appends. Local broadcasts either reload the list or patch one order's evaluation
 * fields in place. Reminder flags on the orders drive a tab badge on the hosting
 * HistoricalServiceFragmentActivity, and clearReminders resets them on a background task that
 * shares the same orders list.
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
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.history.model.HistoricalFace2FaceItemReminder;
import com.calrevan.prediagnosis.history.model.HistoricalFace2FaceTabReminder;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.adapter.HistoricalFace2FaceAdapter;
import com.calrevan.prediagnosis.home.adapter.ServiceFace2FaceFiltrateAdapter;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.prediagnosis.home.presenter.ReferralCallback;
import com.calrevan.prediagnosis.home.presenter.impl.Face2FacePresenter;
import com.calrevan.prediagnosis.home.view.ContacterListListener;

import eku.framework.http.HttpClient2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HistoricalFace2FaceFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshListView.RefreshListener, ContacterListListener {

    PullToRefreshListView listView;
    private View rootView;
    ListviewStatusView statusView;
    RelativeLayout noDataLayout;
    private HistoricalFace2FaceAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only mutated in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    private ArrayList<Face2FaceHisotryOrderModel> orders;

    private ServiceFace2FaceFiltrateAdapter filtrateAdapter;

    private ReferralCallback presenter;
    RelativeLayout filtrateBar;
    PopupWindow filtratePopup;
    TextView selectedObjectText;
    /**
     * Contact filter passed to the presenter on every refresh and load-more, and matched by name
     * in showContacters to mark the chosen contact.
     */
    String selectedName;
    /**
     * The same list instance is given to the filter adapter, which is why showContacters clears
     * and refills it rather than replacing it.
     */
    List<Face2FaceContacterModel> contacters;

    /**
     * Kept so onDestroy can cancel a clear task that is still pending.
     */
    private AsyncTask<Void, Void, Void> reminderTask;
    private Face2FaceRefreshReceiver refreshReceiver;
    private View popupView;
    private ListView objectListView;

    /**
     * Passed to every presenter request and to HttpClient2.init; cancelPendingRequests swaps in a
     * new object before each refresh and load-more.
     */
    private Activity activity;

    /**
     * Host activity captured in onCreate; the inflater, router and gotoHome all depend on it, so
     * they must not run before onCreate.
     */
    private Context context;

    /**
     * Click handler for rows in the filter popup, holding a reference back to this fragment.
     */
    AdapterView.OnItemClickListener itemClickListener = new HistoricalContacterItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so setup, adapter creation and receiver registration run
        // once per fragment instance even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_list_layout, null);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.plv_list);
            statusView = (ListviewStatusView) rootView.findViewById(R.id.lv_status_view);
            noDataLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_data_layout);
            filtrateBar = (RelativeLayout) rootView.findViewById(R.id.rl_filtrate_bar);
            selectedObjectText = (TextView) rootView.findViewById(R.id.tv_selected_object);
            filtrateBar.setOnClickListener(v -> showFiltratePopup());
            rootView.findViewById(R.id.rl_goto_doctor_list)
                    .setOnClickListener(v -> gotoHome());

            presenter = new Face2FacePresenter(this);
            contacters = new ArrayList<>();
            activity = new Activity();
            listView.setOnRefreshListener(this);
            listView.setDrawTopSectionEnabled();
            filtrateBar.setVisibility(View.VISIBLE);
            orders = new ArrayList<Face2FaceHisotryOrderModel>();
            adapter = new HistoricalFace2FaceAdapter(orders, getActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            // While the orders list is empty the status view stands in for the list, which is how
            // the loading and network-error states become visible.
            listView.setEmptyView(statusView);
            noDataLayout.setVisibility(View.GONE);
            statusView.showLoading("");
            // Starts the first load; the status view keeps showing loading until the presenter
            // reports back.
            listView.startRefreshing();
            refreshReceiver = new Face2FaceRefreshReceiver();
            IntentFilter refreshFilter = new IntentFilter();
            // Three of these actions make the receiver reload the list; the evaluate-status action
            // only updates a matching order in memory.
            refreshFilter.addAction("home_face_status_point_action");
            refreshFilter.addAction("com.calrevan.client.action.face2face.history.order.evaluate.status");
            refreshFilter.addAction("history_face_status_point_action");
            refreshFilter.addAction("eku_client_my_face2face_refresh");
            // Registered on the activity's local broadcast manager and unregistered in onDestroy,
            // so it lives as long as the fragment, not the view.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                    refreshFilter);
        }
        return rootView;
    }

    final void showFiltratePopup() {
        // The popup view, its list and the filter adapter are built on first use and reused on
        // every later opening.
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.service_filtrate_object_popup, null);
            objectListView = (ListView) popupView.findViewById(R.id.lv_object_list);
            LinearLayout shadeLayout = (LinearLayout) popupView.findViewById(R.id.ll_shade);
            // Tapping the shaded area outside the list closes the popup.
            shadeLayout.setOnClickListener(v -> dismissFiltratePopup());
        }
        if (contacters != null) {
            if (filtrateAdapter == null) {
                getActivity();
                filtrateAdapter = new ServiceFace2FaceFiltrateAdapter(contacters);
                objectListView.setAdapter(filtrateAdapter);
                objectListView.setOnItemClickListener(itemClickListener);
            }
        }
        // addAllOption runs on every opening, not only when the adapter is first created.
        filtrateAdapter.addAllOption();
        if (filtratePopup == null) {
            filtratePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable together with focusable lets the popup window take focus and
            // be dismissed by outside touches.
            filtratePopup.setBackgroundDrawable(new BitmapDrawable());
            filtratePopup.setFocusable(true);
        }
        // Anchored directly below the filter bar.
        filtratePopup.showAsDropDown(filtrateBar);
    }

    final void dismissFiltratePopup() {
        if (filtratePopup != null && filtratePopup.isShowing())
            filtratePopup.dismiss();
    }

    /**
     * Opens the main entrance with the extra order_normal set to home, then finishes the host
     * activity; this cast requires context to be an Activity.
     */
    final void gotoHome() {
        Intent intent = new Intent();
        intent.putExtra("order_normal", "home");
        UrlRouter.create(context).allowExternal()
                .openWithIntent(RouteUrls.mainEntranceUrl, intent);
        ((Activity) context).finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        while (this.getActivity() == null) {
        }
        context = this.getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Face2FaceHisotryOrderModel model = (Face2FaceHisotryOrderModel) parent.getAdapter().getItem(position);
        Intent i = new Intent();

        // Only closed orders (status 5) with a close type from 12 to 17 inclusive go to the
        // clinic-state screen: close type 12 or 17 takes this branch, while 11 or 18 falls through
        // to the detail screen.
        if (model.getFaceToFaceStatus() == 5
                && model.getCloseType() >= 12
                && model.getCloseType() <= 17) {
            // The clinic-state screen receives a pay model carrying only these four fields copied
            // from the row, plus the order id as a separate extra.
            Face2FacePayOrderModel payModel = new Face2FacePayOrderModel();
            payModel.setId(model.getId());
            payModel.setCloseType(model.getCloseType());
            payModel.setPayStatus(model.getPayStatus());
            payModel.setFaceToFaceStatus(model.getFaceToFaceStatus());
            i.putExtra("face2faceModel", payModel);
            i.putExtra("intentType", 2);
            i.putExtra("action", 2);
            i.putExtra("face2FaceOrderId", model.getId());
            UrlRouter.create(context).allowExternal()
                    .openWithIntent("eku_activity://android_user/face2faceclinicstateactivity", i);
        } else {
            i.putExtra("face2FaceOrderId",
                    model.getId());
            UrlRouter.create(context).allowExternal()
                    .openWithIntent("eku_activity://android_user/face2facedetailactivity", i);
        }
    }

    @Override
    public final void showLoading() {
        // Called when a request finishes; it ends the pull-to-refresh animation.
        listView.onRefreshComplete();
    }

    @Override
    public final void showContacters(ArrayList<Face2FaceContacterModel> contacters) {
        // An empty result leaves the previous contacts and filter list untouched.
        if (contacters.size() != 0) {
            if (this.contacters != null) {
                this.contacters.clear();
            } else {
                this.contacters = new ArrayList<>();
            }
            for (Face2FaceContacterModel contacter : contacters) {
                // Every contact whose name equals the current filter is flagged selected, so
                // duplicate names are all marked.
                if (contacter.getName() != null && contacter.getName().equals(selectedName)) {
                    contacter.setSelected(true);
                }
                this.contacters.add(contacter);
            }
            if (filtrateAdapter != null) {
                filtrateAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void showHistoryOrders(ArrayList<Face2FaceHisotryOrderModel> orders,
                                        boolean hasMore, boolean isRefresh) {
        // A refresh empties the list first; if the new page is empty too, the no-data layout is
        // shown with title and body text read from AppSettings keys, the body parsed as HTML.
        if (isRefresh) {
            this.orders.clear();
            if (orders.isEmpty()) {
                noDataLayout.setVisibility(View.VISIBLE);
                TextView titleTV = (TextView) rootView.findViewById(R.id.tv_clinic_title);
                TextView contentTV = (TextView) rootView.findViewById(R.id.tv_no_data_content);
                titleTV.setText(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
                contentTV.setText(
                        Html.fromHtml(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT"))); // HTML文本格式化
            } else {
                noDataLayout.setVisibility(View.GONE);
                statusView.hide();
            }
        }
        HistoricalFace2FaceTabReminder reminder = new HistoricalFace2FaceTabReminder();
        // The reminder tree is built and the tab badge set only when initOrderRemind returns
        // false; the cast requires the host activity to be HistoricalServiceFragmentActivity.
        if (!MsgRemindHelper.initOrderRemind(orders, "historical_face2face_item")) {
            for (Face2FaceHisotryOrderModel order : orders) {
                reminder.addChild(new HistoricalFace2FaceItemReminder(order));
            }
            ((HistoricalServiceFragmentActivity) getActivity()).setTabBadge(
                    "historical_face2face_tab", reminder.hasUnread());
        }
        this.orders.addAll(orders);
        adapter.notifyDataSetChanged();
        // Footer state 1 when the presenter reports more pages, 0 otherwise, which also applies
        // after an empty refresh.
        if (hasMore) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(0);
        }
    }

    @Override
    public final void showMessage(String message) {
        // With no rows loaded, the error also replaces the empty list with a network-error view
        // whose button retries; with rows present only the toast appears, so loaded data stays
        // visible.
        if (orders == null || orders.size() <= 0) {
            ToastUtils.showToast(message);
            statusView.showNetError(new FaceToFaceButtonListener(this));
        } else {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public final void onRefresh() {
        // The pull gesture only resets the footer here; the actual reload happens in onRefresh2.
        listView.setFooterState(0);
    }

    @Override
    public final void onRefresh2() {
        // Each new request first hands off the previous request object, so at most one request
        // object is current.
        cancelPendingRequests();
        getActivity();
        if (NetworkUtils.isNetworkAvailable()) {
            statusView.showLoading("\u52a0\u8f7d\u4e2d...");
            // Refresh uses shareReferral and load-more uses openReferral, both filtered by
            // selectedName.
            presenter.shareReferral(activity, selectedName);
        } else {
            // When offline, the refresh animation is stopped and the error goes through
            // showMessage, which shows the network-error view if the list is still empty.
            listView.onRefreshComplete();
            showMessage(getResources().getString(R.string.str_sys_error_network_error));
        }
    }

    @Override
    public final void onLoadMore() {
        cancelPendingRequests();
        getActivity();
        if (NetworkUtils.isNetworkAvailable()) {
            statusView.hide();
            presenter.openReferral(activity, selectedName);
        } else {
            // An offline load-more only shows a toast and leaves the list and status view as they
            // are.
            ToastUtils.showToastResId(R.string.cannot_connect_to_network);
        }
    }

    /**
     * Hands the previous activity object to HttpClient2.init, then replaces it with a new one
     * for the next request.
     */
    private void cancelPendingRequests() {
        if (activity != null) {
            HttpClient2.getInstance();
            HttpClient2.init(activity);
        }
        activity = new Activity();
    }

    @Override
    public void onDestroy() {
        presenter.closeReferral();
        HttpClient2.getInstance();
        HttpClient2.init(activity);
        ButterKnife.unbind(this);
        // cancel(false) does not interrupt a doInBackground that is already running; it only skips
        // onPostExecute.
        if (reminderTask != null && !reminderTask.isCancelled()) {
            reminderTask.cancel(false);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The cached root view is detached from its old parent so the next onCreateView can return
        // it without the view already having a parent.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    /**
     * 启动清理显示在历史列表项和Tab上的提醒数据的异步任务
     */
    public final void clearReminders() {
        // The task is stored so onDestroy can cancel it.
        reminderTask = new Face2FaceReminderClearTask(this).execute();
    }

    /**
     * 清除历史列表项和Tab上的提醒数据的异步任务
     */
    private static final class Face2FaceReminderClearTask extends
            AsyncTask<Void, Void, Void> {

        /**
         * A weak reference lets the fragment be collected while the task is queued or running.
         */
        private WeakReference<HistoricalFace2FaceFragment> fragmentRef;

        @Override
        protected final Void doInBackground(final Void... params) {
            // The tab flag is reset even if the fragment is already gone; the order flags are then
            // cleared on the background thread, directly in the list the adapter reads.
            MsgRemindHelper.resetFlag("historical_face2face_tab");
            HistoricalFace2FaceFragment fragment = fragmentRef.get();
            if (fragment != null) {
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
            HistoricalFace2FaceFragment fragment = fragmentRef.get();
            // After the flags are cleared, the badge is turned off and the list redrawn so item
            // reminders disappear.
            if (fragment != null) {
                ((HistoricalServiceFragmentActivity) fragment.getActivity()).setTabBadge(
                        "historical_face2face_tab", false);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * 任务构造器
         */
        public Face2FaceReminderClearTask(HistoricalFace2FaceFragment fragment) {
            fragmentRef = new WeakReference<HistoricalFace2FaceFragment>(fragment);
        }
    }

    /**
     * 广播接收器
     */
    private final class Face2FaceRefreshReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // Defaults to -1 when the extra is missing, so only an order whose id is -1 would
            // match.
            long orderId = intent.getLongExtra("face2FaceOrderId", -1L);
            if (action.equals("home_face_status_point_action")
                    || action.equals("history_face_status_point_action")
                    || action.equals("eku_client_my_face2face_refresh")) {
                // These actions reload the list through the same path as a pull-to-refresh.
                onRefresh2();
            } else if (action.equals("com.calrevan.client.action.face2face.history.order.evaluate.status")) {
                if (orders != null && !orders.isEmpty()) {
                    for (Face2FaceHisotryOrderModel order : orders) {
                        // Every order with a matching id is updated, and the adapter is notified
                        // after each match.
                        if (order.getId() == orderId) {
                            order.setUserEvaluateType(-1);
                            order.setFaceToFaceStatusStr("\u5df2\u5b8c\u6210");
                            order.setUserClientFinishedOrderType(2);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }


}
