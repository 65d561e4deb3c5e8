/*
 * Shows the user's ended face-to-face orders in a pull-to-refresh list, and opens either a
 * clinic-state screen or a detail screen when a row is tapped. onCreate builds the adapter over
 * the shared orders list and registers this activity as the refresh listener. onRefresh and
 * onLoadMore ask the presenter for data. The presenter answers through showOrders, showError and
 * stopLoadMore. showOrders asks hasUnread, which queries the local face2face_status table, to set
 * each order's red-point flags. A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.database.DatabaseManager;
import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.adapter.Face2FaceHistoryOrderAdapter;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.face2face.activity.Face2FaceDetailActivity;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.FaceStatusModel;
import com.calrevan.client.ui.face2face.model.presenter.Face2FaceHistoryPresenter;
import com.calrevan.client.ui.face2face.model.presenter.impl.Face2FaceHistoryPresenterImpl;
import com.calrevan.client.ui.face2face.model.view.Face2FaceHistoryView;
import com.calrevan.client.ui.MainEntrance;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Acts as the screen, the click and item-click handler, the presenter's view callback and the
 * list's refresh listener, so all of these calls land in this one object.
 */
public class Face2FaceHistoryOrderActivity extends EkuActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, Face2FaceHistoryView, OnRefreshListener {

    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView headerTitleView;
    private ListviewStatusView statusView;
    PullToRefreshListView listView;
    private ViewStub emptyStub;
    private RelativeLayout emptyLayout;
    /**
     * The adapter is built over the same orders instance, so showOrders changes the rows by
     * mutating orders and calling notifyDataSetChanged; assigning a new list to orders would leave
     * the adapter showing the old one.
     */
    Face2FaceHistoryOrderAdapter adapter;
    ArrayList<Face2FaceHisotryOrderModel> orders;
    private Face2FaceHistoryMessageReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face2face_history_order);
        titleView = (TextView) getView(R.id.title);

        backLayout = (RelativeLayout) getView(R.id.bottom_back_layout);
        headerTitleView = (TextView) getView(R.id.title_of_header);
        statusView = (ListviewStatusView) getView(R.id.statusView);
        listView = (PullToRefreshListView) getView(R.id.order_listview);
        emptyStub = (ViewStub) getView(R.id.empty_view);

        mProgressDialog = new LoadingDialog(this);
        titleView.setText("");
        headerTitleView.setText("已结束的会面");
        backLayout.setOnClickListener(this);

        // The presenter must exist before startRefreshing below, because the refresh callback
        // calls presenter.refresh.
        presenter = new Face2FaceHistoryPresenterImpl(this);

        listView.setOnRefreshListener(this);
        listView.setDrawTopSectionEnabled();
        orders = new ArrayList<>();
        adapter = new Face2FaceHistoryOrderAdapter(orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // statusView doubles as the list's empty view, so the loading, empty and network-error
        // states set on it are visible only while the list has no rows.
        listView.setEmptyView(statusView);
        listView.startRefreshing();

        // The receiver is given this activity and listens on three actions; the same instance is
        // unregistered in onDestroy.
        receiver = new Face2FaceHistoryMessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("home_face_status_point_action");
        filter.addAction("com.calrevan.client.action.face2face.receivemsg");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the adapter that the list view reports, so position is resolved
        // against that adapter rather than by indexing orders directly.
        Face2FaceHisotryOrderModel orderModel = (Face2FaceHisotryOrderModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        // Only status 5 with a close type from 12 to 17 inclusive goes to the clinic-state screen;
        // for example, close type 12 or 17 qualifies, while 11 or 18 falls through to the detail
        // screen.
        if (orderModel.getFaceToFaceStatus() == 5 &&
                orderModel.getCloseType() >= 12 && orderModel.getCloseType() <= 17) {
            intent.setClass(this, Face2FaceClinicStateActivity.class);

            // The clinic-state screen receives a pay-order model copied field by field from the
            // history row, together with fixed intentType and action extras of 2.
            Face2FacePayOrderModel order = new Face2FacePayOrderModel();
            order.setId(orderModel.getId());
            order.setCloseType(orderModel.getCloseType());
            order.setPayStatus(orderModel.getPayStatus());
            order.setFaceToFaceStatus(orderModel.getFaceToFaceStatus());
            intent.putExtra("", order);
            intent.putExtra("intentType", 2);
            intent.putExtra("action", 2);
        } else {
            intent.setClass(this, Face2FaceDetailActivity.class);
        }
        // Both branches receive the order id under face2FaceOrderId.
        intent.putExtra("face2FaceOrderId", orderModel.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_back_layout:
                finish();
                break;
            // This click listener is attached only in the isOrdered empty-state branch of
            // showOrders; it opens the main entrance on the doctor tab and closes this screen.
            case R.id.order_empty_layout:
                Intent intent = new Intent(this, MainEntrance.class);
                intent.putExtra("order_normal", ModuleTab.DOCTOR.getTab());
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public final void onLoadStart() {

    }

    /**
     * showEmptyHint acts as a first-page flag: when true, the old rows are cleared before the new
     * ones are appended. A later call with false appends to what is already listed. For example, a
     * refresh that returns 0 orders with showEmptyHint true empties the list and shows the empty
     * stub.
     */
    @Override
    public final void showOrders(ArrayList<Face2FaceHisotryOrderModel> orderModels, boolean noMoreData, boolean showEmptyHint,
                                 boolean isOrdered) {
        if (showEmptyHint) {
            orders.clear();
        }

        if (showEmptyHint && orderModels.isEmpty()) {
            // Making the ViewStub visible inflates its layout, which is why the title, description
            // and layout are looked up only after this call.
            emptyStub.setVisibility(View.VISIBLE);
            TextView title = (TextView) getView(R.id.empty_view_title);
            TextView desc = (TextView) getView(R.id.empty_view_desc);
            emptyLayout = (RelativeLayout) getView(R.id.order_empty_layout);
            if (isOrdered) {
                emptyLayout.setOnClickListener(this);
                title.setText(AppConfig2.getInstance().getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE"));
                desc.setText(Html.fromHtml(
                        AppConfig2.getInstance().getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_NEW")));
            } else {
                title.setText(AppConfig2.getInstance().getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE"));
                desc.setText(Html.fromHtml(
                        AppConfig2.getInstance().getString("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_NO_PLACE_MATCHING")));
                // With no matching place, the clickable empty layout is hidden, so the doctor-tab
                // shortcut is not offered.
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            // A non-empty page, or any appended page, hides the status view so the rows are not
            // covered.
            statusView.hide();
        }

        // Both red-point flags come from one hasUnread result, which costs one database query per
        // order in the page.
        for (Face2FaceHisotryOrderModel orderModel : orderModels) {
            boolean hasUnread = hasUnread(orderModel.getId());
            orderModel.setIsFirstShowRedPoint(hasUnread);
            orderModel.setIsHasNewMsg(hasUnread);
        }
        orders.addAll(orderModels);
        adapter.notifyDataSetChanged();

        // Footer state 1 marks the end of the data and 0 allows further loading; stopLoadMore also
        // resets it to 0.
        if (noMoreData) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(0);
        }
        listView.onRefreshComplete();
    }

    @Override
    public final void onContacters(ArrayList<Face2FaceContacterModel> contacters) {

    }

    @Override
    public final void showError(String error) {
        // The refresh spinner is stopped first. The status view then shows the fixed server-error
        // text, whatever error string was passed in.
        listView.onRefreshComplete();
        statusView.showEmpty(getString(R.string.order_server_error));

    }

    @Override
    public final void stopLoadMore() {
        listView.setFooterState(0);
    }

    @Override
    public final void onLoadMore() {
        // Network availability is checked before loading more. When offline, the refresh is ended
        // and a net-error view with a retry listener is shown instead of calling the presenter.
        if (ApiClient.isNetworkAvailable(this)) {
            statusView.showLoading("");
            presenter.loadMore();
        } else {
            listView.onRefreshComplete();
            statusView.showNetError(new Face2FaceHistoryLoadRetryListener(this));
        }
    }

    @Override
    public final void onRefresh() {
        presenter.refresh();
    }

    @Override
    public final void onRetry() {
        // When online, retry only hides the status view; when offline, it shows the net-error view
        // again with a new retry listener.
        if (ApiClient.isNetworkAvailable(this)) {
            statusView.hide();
        } else {
            statusView.showNetError(new Face2FaceHistoryRetryListener(this));
        }
    }

    private Face2FaceHistoryPresenter presenter;

    /** Whether the local status table holds an unread entry for the given order. */
    static boolean hasUnread(long orderId) {
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.ensureTable(DatabaseManager.getInstance().getTableName("face2face_status"), FaceStatusModel.class);

        if (orderId == -1) {
            return false;
        }
        Cursor query = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            query = db.query(DatabaseManager.getInstance().getTableName("face2face_status"), null,
                    "readStatus = ? and face2FaceOrderId = ?", new String[] {"0", String.valueOf(orderId)}, null, null, null);
            return query.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (query != null && !query.isClosed()) {
                query.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver instance registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
