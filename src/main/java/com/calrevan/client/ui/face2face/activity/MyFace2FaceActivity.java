/*
 * Shows the user's paged list of face-to-face orders in a pull-to-refresh list and implements the
 * view callbacks (showOrders, stopRefresh, stopLoadMore, showError, showNoNetwork) for a
 * MyFace2FaceController created in onCreate. onResume starts a refresh. onRefresh and onLoadMore
 * ask the controller for data only when the network is available. Each returned order gets its
 * red-dot flags from a query on a local SQLite status table. A local broadcast receiver registered
 * in onCreate is unregistered in onDestroy, along with pending handler callbacks and this
 * context's network requests. On a non-empty result, while a preference flag is false, a delayed
 * runnable is posted; showClinicGuide opens a guide popup and sets that flag.
 */
package com.calrevan.client.ui.face2face.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.common.database.DatabaseHelper;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.face2face.adapter.MyFace2FaceAdapter;
import com.calrevan.common.bean.FaceStatusModel;
import com.calrevan.common.bean.MyFace2FaceModel;
import com.calrevan.client.ui.face2face.model.controller.MyFace2FaceController;
import com.calrevan.client.ui.face2face.model.controller.impl.MyFace2FaceControllerImpl;
import com.calrevan.client.ui.face2face.model.view.MyFace2FaceView;
import com.calrevan.client.ui.MainEntrance;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;

public class MyFace2FaceActivity extends EkuActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        MyFace2FaceView, OnRefreshListener {
    PullToRefreshListView listView;
    /**
     * Backing list shared with the adapter: showOrders clears it on page 1 and appends every
     * returned page to it.
     */
    ArrayList<MyFace2FaceModel> orders;
    MyFace2FaceAdapter adapter;

    private TextView headerTitle;
    private RelativeLayout backButton;
    private TextView rightHeaderText;
    private RelativeLayout historyButton;
    private TextView historyText;

    private TextView servicePhoneText;
    private RelativeLayout bottomLayout;
    private RelativeLayout emptyLayout;

    private RelativeLayout cancelOrderLayout;

    private ListviewStatusView statusView;

    private MyFace2FaceController controller;
    private FaceStatusReceiver statusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myface2face);

        headerTitle = (TextView) getView(R.id.header_title);
        backButton = (RelativeLayout) getView(R.id.left_button);
        rightHeaderText = (TextView) getView(R.id.right_text);
        historyButton = (RelativeLayout) getView(R.id.right_button);
        historyText = (TextView) getView(R.id.tv_right_title);

        servicePhoneText = (TextView) getView(R.id.tv_bottom);
        bottomLayout = (RelativeLayout) getView(R.id.layout_bottom);
        listView = (PullToRefreshListView) getView(R.id.order_list);
        statusView = (ListviewStatusView) getView(R.id.statusview);
        emptyLayout = (RelativeLayout) getView(R.id.layout_empty_face2face);
        // Stays hidden until showOrders receives an empty first page, and is hidden again by any
        // non-empty result.
        emptyLayout.setVisibility(View.GONE);

        cancelOrderLayout = (RelativeLayout) getView(R.id.layout_detail_incommunicado);

        mProgressDialog = new LoadingDialog(this);

        headerTitle.setText(getString(R.string.activity_face2face_my));
        rightHeaderText.setText(R.string.go_back);
        historyText.setText(R.string.appointment_history);
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        // ensureLoaded is called before each AppConfig2 read in this class, here and in the dialog
        // and empty-state code.
        AppConfig2.ensureLoaded();
        servicePhoneText.setText(getString(R.string.text_service_phone) + AppConfig2.getUserPhone());

        controller = new MyFace2FaceControllerImpl(this);
        // Must be set before the first showOrders call, which reads the guide flag from it and
        // skips the guide while it is null.
        preferences = new PreferenceStore(EkuApplication.getInstance(), "common");

        bottomLayout.setOnClickListener(this);

        listView.setOnRefreshListener(this);
        listView.setDrawTopSectionEnabled();
        orders = new ArrayList<>();
        // The adapter holds the same list instance, so showOrders' clear/addAll followed by
        // notifyDataSetChanged updates the rows without a new adapter.
        adapter = new MyFace2FaceAdapter(orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        cancelOrderLayout.setOnClickListener(this);

        // The status view stands in for the list while the adapter has no rows, and it carries the
        // loading and network-error states set in onRefresh.
        listView.setEmptyView(statusView);

        // Registered for the actions below with LocalBroadcastManager; onDestroy unregisters this
        // same instance, so each registration is paired with one unregistration.
        statusReceiver = new FaceStatusReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("home_face_status_point_action");
        filter.addAction("com.calrevan.client.action.face2face.receivemsg");
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the header back and history buttons, the bottom service bar and
        // the layout whose click opens the main entrance.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                Intent intent = new Intent(this, Face2FaceHistoryOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_bottom:
                // The bottom bar shows a confirm dialog that includes the service phone number;
                // CancelDialogListener handles the button the user picks.
                CommonDialogBuilder dialogBuilder = new CommonDialogBuilder();
                AppConfig2.ensureLoaded();
                dialogBuilder.showCancelConfirmDialog(MyFace2FaceActivity.this, getString(R.string.dialog_service_phone) + AppConfig2.getUserPhone(),
                        getString(R.string.cancel), getString(R.string.ok), new CancelDialogListener(this));
                break;
            case R.id.layout_detail_incommunicado:
            	// Opens the main entrance with the DOCTOR tab value under "order_normal" and
            	// finishes this screen, so Back does not return to it.
            	Intent goodHospitalIntent = new Intent(this, MainEntrance.class);
            	goodHospitalIntent.putExtra("order_normal", ModuleTab.DOCTOR.getTab());
            	startActivity(goodHospitalIntent);
            	finish();
            	break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getAdapter().getItem(position);
    }

    @Override
    public final void onRefresh() {
        // When offline, the pull gesture is completed right away and the status view offers a
        // retry through MyFace2FaceRetryListener. When online, the loading state is shown before
        // the controller loads the data.
        if (ApiClient.isNetworkAvailable(this)) {
            statusView.showLoading("");
            controller.loadData();
        } else {
            listView.onRefreshComplete();
            statusView.showNetError(new MyFace2FaceRetryListener(this));
        }
    }

    @Override
    public final void onLoadMore() {
        // When offline, only a toast is shown and the footer state is left as it was.
        if (ApiClient.isNetworkAvailable(this)) {
            controller.loadMore();
        } else {
            Toast.makeText(this, R.string.no_network_connect_fail_canreload, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showOrders(ArrayList<MyFace2FaceModel> resultList, boolean more, int page, boolean hasMyClinicData, int clinicCount) {
        if (resultList != null) {
            if (page == 1) {
                orders.clear();
                if (resultList.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);

                    TextView title = (TextView) getView(R.id.tv_title_layout_empty_face2face);
                    TextView desc = (TextView) getView(R.id.tv_desc_layout_empty_face2face);

                    // The empty-state text depends on two flags. With hasMyClinicData true and
                    // clinicCount 3, the outpatient title and the "OLD" description are shown.
                    // With clinicCount 0, the detail title and the "NEW" description are shown.
                    // With hasMyClinicData false, the detail title and the "NO_PLACE_MATCHING"
                    // description are shown, and the cancel layout is hidden. Each description
                    // goes through Html.fromHtml, so it may carry markup.
                    if (hasMyClinicData) {
                        if (clinicCount > 0) {
                            AppConfig2.ensureLoaded();
                            title.setText(AppConfig2.getConfigValue("FACE_TO_FACE_APPOINTMENT_MY_OUTPATIENT_DEPARTMENT_TITLE"));
                            AppConfig2.ensureLoaded();
                            desc.setText(Html.fromHtml(AppConfig2.getConfigValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_OLD")));
                        } else {
                            AppConfig2.ensureLoaded();
                            title.setText(AppConfig2.getConfigValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE"));
                            AppConfig2.ensureLoaded();
                            desc.setText(Html.fromHtml(AppConfig2.getConfigValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_IN_ORDER_NEW")));
                        }
                    } else {
                        AppConfig2.ensureLoaded();
                        title.setText(AppConfig2.getConfigValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_TITLE"));
                        AppConfig2.ensureLoaded();
                        desc.setText(Html.fromHtml(AppConfig2.getConfigValue("FACE_TO_FACE_DOCTOR_DETAIL_FACE_TO_FACE_DETAIL_DESC_NO_PLACE_MATCHING")));
                        cancelOrderLayout.setVisibility(View.GONE);
                    }
                    // On the first page the bottom service bar is shown only when there are
                    // orders; later pages leave its visibility as it was.
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                statusView.hide();
            }

            // Runs one database query per order on the calling thread. Both red-dot flags get the
            // same value, which the list adapter reads when it binds the row.
            for (MyFace2FaceModel order : resultList) {
                boolean unread = hasUnreadMessage(order.getId());
                order.setIsFirstShowRedPoint(unread);
                order.setIsHasNewMsg(unread);
            }

            orders.addAll(resultList);
            adapter.notifyDataSetChanged();

            if (!resultList.isEmpty()) {
                emptyLayout.setVisibility(View.GONE);
                // Only a non-empty result can trigger the guide. showClinicGuide reads the height
                // of list child 1, so it is posted with a 100 ms delay instead of running inline.
                if (preferences != null && preferences.getBoolean("is_my_clinic_guide_show") == false) {
                    handler.postDelayed(new DelayedGuideRunnable(this), 100);
                }
            }

            if (more) {
                // Footer state 1 when the controller reports more pages, 0 otherwise; stopLoadMore
                // also resets it to 0.
                listView.setFooterState(1);
            } else {
                listView.setFooterState(0);
            }
        }
    }

    @Override
    public final void showNoNetwork() {
        Toast.makeText(this, R.string.no_network_connet_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public final void stopLoadMore() {
        listView.setFooterState(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh starts on every resume, including the first one after onCreate, so the list is
        // reloaded whenever the screen comes back to the front.
        listView.startRefreshing();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, drops every pending handler message (including a queued guide
        // runnable) and cancels requests tagged with this context before the activity is torn
        // down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ApiClient.cancelRequests(this);
        super.onDestroy();
    }

    /**
     * Returns true when the status table holds at least one row with readStatus "0" for this
     * order. For example, order 42 with one such row returns true. The table is created, if
     * needed, before the -1 check, and -1 returns false without querying. A failing query is
     * printed and yields false, and the cursor is closed in finally either way.
     */
    static boolean hasUnreadMessage(long orderId) {
        Cursor cursor = null;

        DatabaseHelper.getInstance();
        DatabaseHelper.getInstance().createTable(DatabaseHelper.getTableName("face2face_status"), FaceStatusModel.class);

        boolean result = false;
        if (orderId == -1) {
            return result;
        }

        try {
            SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
            DatabaseHelper.getInstance();
            cursor = db.query(DatabaseHelper.getTableName("face2face_status"), null, "readStatus = ? and face2FaceOrderId = ?", new String[]{"0", String.valueOf(orderId)}, null, null
            , null);
            if (cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return result;
    }

    /**
     * Created when the activity instance is built, so it posts to the thread that built the
     * activity. It carries the delayed guide runnable.
     */
    private Handler handler = new Handler();

    PreferenceStore preferences;
    /**
     * Assigned by showClinicGuide; onKeyDown checks it so Back closes the guide first.
     */
    PopupWindow guidePopup;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the guide is showing, Back only dismisses it and consumes the key, so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 第一次进入列表页面时，弹出“我的门诊”的引导提示，并记录已经展示过
    static void showClinicGuide(MyFace2FaceActivity activity, PreferenceStore preferences) {
        // frame.top is the top of the window's visible area. It becomes the popup's top padding so
        // the guide content starts below that edge.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The highlighted row copies the height of list child index 1, which must already be
        // attached and laid out when this runs.
        int itemHeight = activity.listView.getChildAt(1).getHeight();
        View guideView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_clinic_guide_window, null);
        TextView highlightText = (TextView) guideView.findViewById(R.id.tv_what_is_my_clinic);
        RelativeLayout guideLayout = (RelativeLayout) guideView.findViewById(R.id.layout_my_clinic_guide);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) highlightText.getLayoutParams();
        params.height = itemHeight;
        highlightText.setLayoutParams(params);
        guideView.setPadding(0, frame.top, 0, 0);
        activity.guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.guidePopup.setBackgroundDrawable(new BitmapDrawable());
        highlightText.setBackgroundResource(R.color.my_clinic_guide_highlight);
        highlightText.setOnClickListener(new GuideTextClickListener(activity));
        guideLayout.setOnClickListener(new GuideLayoutClickListener(activity));
        activity.guidePopup.showAtLocation(guideView, Gravity.TOP, 0, 0);
        // Saving the flag after showing means later showOrders calls never post the guide again
        // for this preference store.
        preferences.saveBoolean("is_my_clinic_guide_show", true);
    }
}
