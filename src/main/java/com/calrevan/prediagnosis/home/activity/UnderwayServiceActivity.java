/*
 * Shows the user's ongoing service orders (prediagnosis, public, face-to-face and physical-exam)
 * in a pull-to-refresh list and routes a tapped order to the screen that fits its type and state.
 * onCreate wires the views, starts a load through onRefresh2 and registers a local broadcast
 * receiver. showOrders rebuilds the shared orders list with any stored draft first, then
 * LoadRemindStateTask works out each order's reminder flag on a background thread and refreshes
 * the adapter when it finishes. Between loads the receiver edits the same list in place, and
 * onDestroy unregisters it and cancels the task.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.reminder.PhysicalMsgRemindEntity;
import com.calrevan.common.reminder.PublicMsgRemindEntity;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.NetworkUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ThreadPoolHelper;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.common.view.ViewAnimUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.history.model.HistoricalServiceTabReminder;
import com.calrevan.prediagnosis.home.adapter.UnderwayServiceAdapter;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;
import com.calrevan.prediagnosis.home.bean.PublicOrder;
import com.calrevan.prediagnosis.home.presenter.LoadingCallback;
import com.calrevan.prediagnosis.home.presenter.impl.OrderHistoryPresenter;
import com.calrevan.prediagnosis.home.view.OrderHistoryView;
import com.calrevan.prediagnosis.remind.OngoingConsultOrderReminder;
import com.calrevan.prediagnosis.remind.OngoingPhysicalOrderReminder;
import com.calrevan.prediagnosis.remind.OngoingPrediagnosisOrderReminder;
import com.calrevan.prediagnosis.remind.OngoingPublicOrderReminder;
import com.calrevan.prediagnosis.remind.OngoingServiceOrderReminder;
import eku.framework.http.HttpClient2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as both the list's refresh listener and the order-history view, so refresh gestures and
 * view callbacks meet in the same orders list.
 */
public class UnderwayServiceActivity extends EkuActivity implements
        PullToRefreshListView.RefreshListener, OrderHistoryView {

    TextView		leftText;
    TextView		titleText;
    TextView		rightText;
    ImageView rightTextPoint;
    PullToRefreshListView	listView;
    ListviewStatusView		statusView;
    RelativeLayout noDataLayout;

    /**
     * Backs the adapter. showOrders refills it, while openOrder, the receiver and refreshAdapter
     * read and edit it in place.
     */
    private ArrayList<EkuOrder> orders;
    private UnderwayServiceAdapter adapter;
    private LoadingCallback presenter;
    /**
     * Holds the draft prediagnosis read by loadDraftOrder, or null when none is stored. When
     * present it sits at index 0 of orders.
     */
    private DiagnoseInfo draftOrder;
    private OrderRefreshReceiver receiver;
    /**
     * Kept only so onDestroy can cancel the reminder task if it is still running.
     */
    private AsyncTask<Void,Void,Void> loadTask;
    /**
     * Stays 0 until the first non-empty load. Until then refreshAdapter skips setServerTime.
     */
    private long lastLoadTime;
    private Activity		loadingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.underway_service_layout);
        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);
        rightText = (TextView) findViewById(R.id.right_text);
        rightTextPoint = (ImageView) findViewById(R.id.right_text_point);
        listView = (PullToRefreshListView) findViewById(R.id.plv_list);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data_layout);
        // Each click listener is built from this activity through its own create factory.
        findViewById(R.id.left_layout).setOnClickListener(UnderwayBackClickListener.create(this));
        findViewById(R.id.right_layout).setOnClickListener(HistoricalServiceClickListener.create(this));
        findViewById(R.id.rl_goto_doctor_list).setOnClickListener(ReturnHomeClickListener.create(this));
        listView.setOnItemClickListener(UnderwayItemClickListener.create(this));

        leftText.setText(R.string.str_back);
        rightText.setText(R.string.historical_service);
        titleText.setText(R.string.my_service);
        orders = new ArrayList<>();
        loadingActivity = new Activity();
        presenter = new OrderHistoryPresenter(this);
        adapter = new UnderwayServiceAdapter(orders);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Sets the status view as the empty view, so the loading and error states show only while
        // the list has no rows.
        listView.setDrawTopSectionEnabled();
        listView.setEmptyView(statusView);
        noDataLayout.setVisibility(View.GONE);
        statusView.showLoading("");
        // Starts the first load right away. The loading indicator shown just above stays up until
        // showOrders or showError replaces it.
        onRefresh2();

        // The receiver handles every action added below. Some actions trigger a full reload and
        // others edit single entries in orders without a network call.
        receiver = new OrderRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("order_refresh");
        filter.addAction("eku_client_draft_order");
        filter.addAction("eku_order_end");
        filter.addAction("com.calrevan.client.action.receivemsg");
        filter.addAction("com.calrevan.client.action.receivemsg.user");
        filter.addAction("prediagnosis_state_change");
        filter.addAction("com.calrevan.client.action.getdiagnose");
        filter.addAction("eku_client_my_face2face_refresh");
        filter.addAction("home_face_status_point_action");
        filter.addAction("pub_order_status_update_action_for_list");
        filter.addAction("physical_order_refresh");
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).registerReceiver(receiver, filter);
    }

    /**
     * The list position counts one row ahead of orders, so a tap at position 3 opens
     * orders.get(2). The order's service type picks the branch, and for prediagnosis orders the
     * checks below run in sequence, so a draft is handled before its triage or payment state is
     * looked at.
     */
    final void openOrder(final int position) {
        EkuOrder order = orders.get(position - 1);
        if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PREDIAGNOSIS) {
            DiagnoseInfo info = (DiagnoseInfo) order;
            if (info.isWhetherDraftOrder()) {
                // Saves the draft order type under the "order" store and also sets it on the info,
                // so the condition screen receives it by both routes.
                PrefsStore.getInstance().useStore("order").putString("orderType", OrderType.DraftOrder.getOrderType());
                info.setOrderType(OrderType.DraftOrder.getOrderType());
                Intent i = new Intent(UnderwayServiceActivity.this, TellPatientConditionActivity.class);
                i.putExtra(OrderType.DraftOrder.getOrderType(), info);
                startActivity(i);
            } else if(info.getTriageDepartment()==0){
                Intent i = new Intent(UnderwayServiceActivity.this, TalkActivity.class);
                i.putExtra("diagnoseInfo", info);
                startActivity(i);
            } else if(info.getPayStatus() == DiagnoseInfo.PAY_STATUS_NO){
                // Keeps the order id in currentOrderId before fetching the payment page, and
                // UnderwayPayCallback receives the result.
                currentOrderId = info.getId();
                PrediagnosisApi.fetchPaymentPage(this, currentOrderId, new UnderwayPayCallback(this));
            } else if(info.subgroupId>0&&info.getAppointType()==0&&info.getPrediagnosisStatus()< 2){
                currentOrderId=info.getId();
                Intent i = new Intent(this, WaitingRoomActivity.class);
                i.putExtra("intent_pub_order_id", currentOrderId);
                i.putExtra("from_order_type_key", 100);
                startActivity(i);
            } else {
                Intent i = new Intent(UnderwayServiceActivity.this, TalkActivity.class);
                i.putExtra("diagnoseInfo", info);
                startActivity(i);
            }

        } else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PUBLISH) {
            HashMap<String, String> map = new HashMap<>();
            map.put("refer", "我的服务");
            // Logs click event 18 with the list title as its refer value before opening the public
            // order's waiting room.
            ClickEventUtils.onEvent(18, map);
            PublicOrder publicOrder = (PublicOrder) order;
            Intent i = new Intent(UnderwayServiceActivity.this, WaitingRoomActivity.class);
            i.putExtra("intent_pub_order_id", publicOrder.getId());
            startActivity(i);
            // Clears the badge in memory, writes the entry back and marks the order read in the
            // "underway_public_json" remind store, so the next reminder pass does not set the flag
            // again.
            publicOrder.setNeedReminding(false);
            orders.set(position-1, publicOrder);
            refreshAdapter();
            MsgRemindHelper.markOrderRead(publicOrder, "underway_public_json", PublicMsgRemindEntity.class);
        } else if(order.getServiceOrderType()==EkuOrder.ORDER_TYPE_FACE_TO_FACE){
            Face2FaceHisotryOrderModel model=(Face2FaceHisotryOrderModel)order;
            // A pay status of 0 fetches payment info using the doctor id and order id. Otherwise
            // the detail screen opens through the router, and the reminder flag is cleared.
            if(model.getPayStatus()==0){
                PrediagnosisApi.fetchFaceToFacePayInfo(this, model.getDoctor().getId(), model.getId(), new Face2FacePayCallback(this));
            } else {
                Intent intent=new Intent();
                intent.putExtra("face2FaceOrderId",model.getId());
                UrlRouter.create(this).allowExternal().openWithIntent("eku_activity://android_user/face2facedetailactivity",intent);
                model.setNeedReminding(false);
                orders.set(position-1, model);
                refreshAdapter();
            }
        } else if(order.getServiceOrderType()==EkuOrder.ORDER_TYPE_PHYSICAL){
            //体检
            PhysicalOrder physicalOrder= (PhysicalOrder) order;
            // Clears the badge and records the read state in "underway_physical_json" before
            // opening the order's href in the web view route.
            physicalOrder.setNeedReminding(false);
            orders.set(position-1, physicalOrder);
            refreshAdapter();
            MsgRemindHelper.markOrderRead(physicalOrder, "underway_physical_json", PhysicalMsgRemindEntity.class);
            Intent intent=new Intent();
            intent.putExtra("url",physicalOrder.getHref());
            intent.putExtra("title",this.getString(R.string.go_healthy_title));
            UrlRouter.create(this).allowExternal().openWithIntent(RouteUrls.webkitUrl,intent);
        }
    }

    @Override
    public final void onRefresh2() {
        HttpClient2.getInstance().init(loadingActivity);
        loadingActivity = new Activity();

        if (NetworkUtils.isNetworkAvailable()) {
            if (statusView != null) {
                statusView.showLoading("加载中...");
                presenter.showLoading(loadingActivity);
            }
        } else {
            listView.onRefreshComplete();
            showError(getResources().getString(R.string.str_sys_error_network_error));
        }
    }

    @Override
    public final void onLoadMore() {
        presenter.hideLoading();
    }

    @Override
    public final void showError(final String message) {
        if(orders!=null&&orders.size()>0){
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast(message);
            statusView.showNetError(UnderwayRefreshClickListener.create(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HistoricalServiceTabReminder reminder = new HistoricalServiceTabReminder();
        boolean isNeedRemind = reminder.getRemindCount() > 0;
        if(isNeedRemind){
            ViewAnimUtils.showWithScaleAnimation(rightTextPoint);
        } else {
            ViewAnimUtils.hideWithScaleAnimation(rightTextPoint);
        }
    }

    @Override
    public final void showOrders(final ArrayList<EkuOrder> orders) {
        // Cleared before the empty check, so the empty branch also refreshes the adapter to an
        // empty list.
        this.orders.clear();
        loadDraftOrder();

        if (orders.isEmpty() && draftOrder == null) {
            MsgRemindHelper.clearRemindList("underway_public_json");
            MsgRemindHelper.clearRemindList("underway_physical_json");
            refreshAdapter();
            noDataLayout.setVisibility(View.VISIBLE);
            TextView clinicTitleView = (TextView) findViewById(R.id.tv_clinic_title);
            TextView clinicContentView = (TextView) findViewById(R.id.tv_no_data_content);
            clinicTitleView.setText(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_TITLE"));
            clinicContentView.setText(Html.fromHtml(AppSettings.getInstance().getKeyValue("HOME_MY_SERVICE_NO_RECORD_DESC_CONTENT")));
            return;
        } else {
            // Records the load time that refreshAdapter later subtracts from the current time.
            lastLoadTime = System.currentTimeMillis();
            statusView.hide();
            // The draft goes in before the server orders, which keeps it at index 0. The
            // receiver's reordering and draft handling both depend on this.
            if (draftOrder != null) {
                this.orders.add(draftOrder);
                listView.smoothScrollToPosition(0);
            }
            this.orders.addAll(orders);
            refreshAdapter();
            listView.setFooterState(0);

            // Sets each order's reminder flag off the main thread. The task snapshots orders at
            // construction, so orders added after this call are not covered until the next load.
            loadTask = new LoadRemindStateTask(this).execute();
        }
    }

    @Override
    public final void showHistoryHint() {
        ViewAnimUtils.showWithScaleAnimation(rightTextPoint);
    }

    @Override
    public final void showLoadingView() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public final void hideLoadingView() {
        listView.setFooterState(0);
    }

    private DiagnoseInfo loadDraftOrder() {
        // Reads the stored diagnose entry under id -1 and marks it as a prediagnosis draft, so
        // openOrder and the receiver can recognise it at index 0.
        draftOrder = OrderMessageStore.getDiagnoseInfo(-1L);
        if (draftOrder != null) {
            draftOrder.setWhetherDraftOrder(true);
            draftOrder.setServiceOrderType(EkuOrder.ORDER_TYPE_PREDIAGNOSIS);
        }
        return draftOrder;
    }

    private final class OrderRefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.calrevan.client.action.getdiagnose") ||
                    (action.equals("prediagnosis_state_change")) ||
                    (action.equals("pub_order_status_update_action_for_list")) ||
                    (action.equals("physical_order_refresh"))
                    ) {
                onRefresh2();
            } else if (action.equals("com.calrevan.client.action.receivemsg") ||
                    action.equals("com.calrevan.client.action.receivemsg.user")){
                // A new chat message for a prediagnosis order attaches the latest stored message,
                // turns the badge on and moves that order to the top. A missing sessionId extra
                // reads as 0.
                long orderid = intent.getLongExtra("sessionId", 0);
                for (int i = 0; i < orders.size(); i++) {
                    EkuOrder order = orders.get(i);
                    if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PREDIAGNOSIS && orderid == ((DiagnoseInfo) order).getId()) {
                        DiagnoseInfo info = (DiagnoseInfo) order;
                        BaseMessage message = OrderMessageStore.findMessage(info.getId());
                        if(message != null) {
                            info.setLastMessage(message);
                        }
                        info.setNeedReminding(true);
                        // move the order to the top, below a draft order if there is one
                        if (orders.get(0).getServiceOrderType()
                                == EkuOrder.ORDER_TYPE_PREDIAGNOSIS && ((DiagnoseInfo) orders.get(0)).isWhetherDraftOrder()) {
                            if (i != 1) {
                                orders.remove(i);
                                orders.add(1, info);
                            }
                        } else {
                            if (i != 0) {
                                orders.remove(i);
                                orders.add(0, info);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Returns after the first match, since only one order is expected per
                        // session id.
                        return;
                    }
                }
            }else if (TextUtils.equals("eku_client_draft_order", action)) {
                // An added draft replaces an existing draft at index 0, or otherwise goes in front
                // of every other order. This keeps the draft-first order that showOrders sets up.
                if (intent.getBooleanExtra("draft_order_add", false)) {
                    loadDraftOrder();
                    if (draftOrder != null && orders != null) {
                        if (orders.size() > 0 && orders.get(0).getServiceOrderType()
                                == EkuOrder.ORDER_TYPE_PREDIAGNOSIS && ((DiagnoseInfo) orders.get(0)).isWhetherDraftOrder()) {
                            orders.set(0, draftOrder);
                        } else if (orders.size() == 0) {
                            orders.add(draftOrder);
                        } else {
                            orders.add(0, draftOrder);
                        }
                    }
                }

                if (intent.getBooleanExtra("draft_order_delete", false)) {
                    // Removes the entry equal to the draftOrder field as it stands at this point.
                    orders.remove(draftOrder);
                }
                refreshAdapter();
            } else if (TextUtils.equals("order_refresh", action)) {
                // The boolean extra only decides whether to reload. An order carried in the intent
                // is still applied in place below, even after a reload has started.
                if (intent.getBooleanExtra("order_refresh", false)) {
                    onRefresh2();
                }

                DiagnoseInfo info = (DiagnoseInfo) intent.getSerializableExtra("eku_client_order_receiver");
                if (info == null) {
                    return;
                } else {
                    // Returns without changing the list when the carried order has any of these
                    // prediagnosis statuses.
                    if (info.getPrediagnosisStatus() == 3 || info.getPrediagnosisStatus() == 5 || info.getPrediagnosisStatus() == 7 || info.getPrediagnosisStatus() == 8|| info.getPrediagnosisStatus() == 4){
                         return;
                    }
                }

                int idx = -1;
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getServiceOrderType() == EkuOrder.ORDER_TYPE_PREDIAGNOSIS && ((DiagnoseInfo) orders.get(i)).getId() == info.getId()) {
                        idx = i;
                        break;
                    }
                }
                if (idx != -1) {
                    // Replaces the matching prediagnosis entry with the received copy and clears
                    // its badge. An order not already in the list is ignored.
                    info.setNeedReminding(false);
                    orders.set(idx, info);
                    refreshAdapter();
                }
            } else if (TextUtils.equals("eku_order_end", action)) {
                // Removes the ended prediagnosis order. A missing id extra reads as 0 and normally
                // matches nothing.
                long orderId = intent.getLongExtra("eku_order_id", 0L);
                int idx = -1;
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getServiceOrderType() == EkuOrder.ORDER_TYPE_PREDIAGNOSIS && ((DiagnoseInfo) orders.get(i)).getId() == orderId) {
                        idx = i;
                        break;
                    }
                }
                if (idx != -1) {
                    orders.remove(idx);
                    refreshAdapter();
                }
            }else if(action.equals("eku_client_my_face2face_refresh")){
                onRefresh2();
            } else if(action.equals("home_face_status_point_action")){
                // Works out the badge for one face-to-face order from OngoingConsultOrderReminder.
                // A missing id extra reads as -1.
                long face2FaceOrderId=intent.getLongExtra("face2FaceOrderId",-1);
                if(orders==null||orders.isEmpty()){
                    return;
                }
                int idx=-1;
                for(int i=0,len=orders.size();i<len;i++){
                    if(orders.get(i).getServiceOrderType()==EkuOrder.ORDER_TYPE_FACE_TO_FACE&&((Face2FaceHisotryOrderModel)orders.get(i)).getId()==face2FaceOrderId){
                        idx=i;
                        break;
                    }
                }
                if(idx!=-1){
                    Face2FaceHisotryOrderModel model=(Face2FaceHisotryOrderModel)orders.get(idx);
                    OngoingConsultOrderReminder remind=new OngoingConsultOrderReminder(model);
                    model.setNeedReminding(remind.hasPending());
                    refreshAdapter();
                }
            }
        }
    }

    /**
     * Holds the activity weakly so a running task does not keep a destroyed screen alive. It
     * iterates its own copy of the list, while the order objects inside are the ones the adapter
     * shows, so flag changes made here show up on the next refresh.
     */
    private static final class LoadRemindStateTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<UnderwayServiceActivity> activityRef;
        private final ArrayList<EkuOrder> copiedOrders;

        public LoadRemindStateTask(final UnderwayServiceActivity underwayServiceActivity) {
            activityRef = new WeakReference<>(underwayServiceActivity);
            copiedOrders = new ArrayList<>(underwayServiceActivity.orders);
        }

        @Override
        protected final Void doInBackground(final Void... unused) {
            UnderwayServiceActivity	activity = activityRef.get();
            if (activity != null) {
                ArrayList<EkuOrder>	publicOrders = new ArrayList<>();
                ArrayList<EkuOrder>	physicalOrders = new ArrayList<>();
                for (int i = 0, size = copiedOrders.size(); i < size; i++) {
                    EkuOrder order = copiedOrders.get(i);
                    if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PREDIAGNOSIS) {
                        // Prediagnosis orders with triage department 0 take their reminder count
                        // from OngoingServiceOrderReminder, and the others from
                        // OngoingPrediagnosisOrderReminder.
                        if (((DiagnoseInfo) order).getTriageDepartment() == 0) {
                            order.setNeedReminding(new OngoingServiceOrderReminder(order).getRemindCount() > 0);
                        } else {
                            order.setNeedReminding(new OngoingPrediagnosisOrderReminder(order).getRemindCount() > 0);
                        }

                        DiagnoseInfo info = (DiagnoseInfo) order;
                        // Serialises the order to JSON before the last message is attached, and
                        // hands both to SaveDiagnoseContentTask on the shared thread pool.
                        String data = JSON.toJSON(info).toString();
                        if(info != null) {
                            BaseMessage message = OrderMessageStore.findMessage(info.getId());
                            if(message != null) {
                                info.setLastMessage(message);
                            }
                        } else {
                            ToastUtils.showToastResId(R.string.str_sys_error_data_error);
                        }
                        ThreadPoolHelper.execute(new SaveDiagnoseContentTask(activity, data, info));
                    } else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PUBLISH) {
                        publicOrders.add((PublicOrder) order);
                    } else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_FACE_TO_FACE) {
                        OngoingConsultOrderReminder reminder = new OngoingConsultOrderReminder(order);
                        order.setNeedReminding(reminder.hasPending());
                    } else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PHYSICAL){
                        physicalOrders.add((PhysicalOrder) order);
                    }
                }

                // Public orders are gathered first and synced with the "underway_public_json"
                // store as a batch. When initRemindEntities returns false, stale entities are
                // dropped and each order's flag comes from OngoingPublicOrderReminder. When it
                // returns true, the flags are left as they are. With no public orders the store is
                // cleared.
                if(publicOrders.size()>0){
                    if (!MsgRemindHelper.initRemindEntities(publicOrders,
                            "underway_public_json", PublicMsgRemindEntity.class)) {
                        MsgRemindHelper.removeStaleEntities(publicOrders,
                                "underway_public_json", PublicMsgRemindEntity.class);
                        for (PublicOrder order : (ArrayList<PublicOrder>) (ArrayList<?>) publicOrders) {
                            OngoingPublicOrderReminder reminder = new OngoingPublicOrderReminder(order);
                            order.setNeedReminding(reminder.getRemindCount() > 0);
                        }
                    }
                } else {
                    MsgRemindHelper.clearRemindList("underway_public_json");
                }

                // Physical orders follow the same batch rule against "underway_physical_json",
                // with OngoingPhysicalOrderReminder deciding each flag.
                if(physicalOrders.size()>0){
                    if(!MsgRemindHelper.initRemindEntities(physicalOrders,
                            "underway_physical_json", PhysicalMsgRemindEntity.class)){
                        MsgRemindHelper.removeStaleEntities(physicalOrders,
                                "underway_physical_json", PhysicalMsgRemindEntity.class);
                        for (PhysicalOrder physicalOrder : (ArrayList<PhysicalOrder>) (ArrayList<?>)physicalOrders){
                            OngoingPhysicalOrderReminder reminder = new OngoingPhysicalOrderReminder(physicalOrder);
                            physicalOrder.setNeedReminding(reminder.getRemindCount() > 0);
                        }
                    }
                } else {
                    MsgRemindHelper.clearRemindList("underway_physical_json");
                }
            }
            return null;
        }

        @Override
        protected final void onPostExecute(final Void unused) {
            super.onPostExecute(unused);

            UnderwayServiceActivity	activity = activityRef.get();
            // Skips the refresh if the activity has already been collected.
            if (activity != null) {
                activity.refreshAdapter();
            }
        }
    }

    /**
     * Before notifying, passes the adapter the milliseconds elapsed since the last non-empty load.
     * For example, a load at 10000 and a refresh at 12500 gives 2500.
     */
    private void refreshAdapter() {
        if(adapter != null) {
            if(lastLoadTime != 0) {
                adapter.setServerTime(System.currentTimeMillis() - lastLoadTime);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.retryLoad();
        HttpClient2.getInstance().init(this);
        HttpClient2.getInstance().init(loadingActivity);
        // Unregisters the receiver before cancelling the reminder task, so no broadcast can edit
        // orders while the screen is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if(loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Set only by openOrder, for unpaid prediagnosis orders and for orders sent to the waiting
     * room.
     */
    long currentOrderId;
}
