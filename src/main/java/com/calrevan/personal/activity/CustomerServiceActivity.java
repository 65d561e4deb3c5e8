/*
 * Shows the signed-in user's customer-service question list and opens screens to send a new
 * message or view complaints. Loading goes through the manager: loadData registers dataListener as
 * its callback and asks for questions, and the adapter is built over the collection the manager
 * returns from getQuestions. Pull-to-refresh, a result code of 1 from the send screen and a local
 * update broadcast each trigger another load. onDestroy undoes the broadcast registration made in
 * onCreate and clears the handler queue.
 */
package com.calrevan.personal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.complaint.MyComplaintActivity;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.personal.CustomerServiceManager;
import com.calrevan.personal.R;
import com.calrevan.personal.adapter.CustomerServiceAdapter;

import java.lang.ref.WeakReference;

public class CustomerServiceActivity extends SwipeBackActivity implements View.OnClickListener, PullToRefreshListView.RefreshListener {
    private RelativeLayout leftLayout, rightLayout, sayLayout;
    private TextView leftText, titleText, rightText;
    PullToRefreshListView listView;
    private CustomerServiceAdapter adapter;
    LinearLayout noDataLayout;
    CustomerServiceManager presenter;
    PrefsStore prefs;
    CustomerServiceHandler handler;

    /**
     * Built with this activity and handed to the manager in loadData before each full load.
     */
    GuideCallback dataListener = new CustomerServiceDataCallback(this);
    private UpdateReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.customer_service_activity);
        handler = new CustomerServiceHandler(this);
        presenter = new CustomerServiceManager();
        PrefsStore prefsStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        // The store name ends with the current user id, so zeroing the stored count below only
        // touches this user's preferences, and it happens every time the screen is created.
        prefs = prefsStore.useStore("eku_sp" + AppSettings.getUserId());
        //重置消息数量
        prefs.putInt("LastCustomerServiceCount", 0);

        leftLayout = (RelativeLayout) this.findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(this);
        leftText = (TextView) this.findViewById(R.id.left_text);
        leftText.setText("返回");

        titleText = (TextView) this.findViewById(R.id.common_title_name);
        titleText.setText("客服中心");

        rightLayout = (RelativeLayout) this.findViewById(R.id.right_layout);
        rightLayout.setOnClickListener(this);
        rightText = (TextView) this.findViewById(R.id.right_text);
        rightText.setText("我的投诉");

        noDataLayout = (LinearLayout) this.findViewById(R.id.rl_customer_service_nodata);
        noDataLayout.setVisibility(View.GONE);

        listView = (PullToRefreshListView) this.findViewById(R.id.plv_customer_service);
        listView.setOnRefreshListener(this);
        sayLayout = (RelativeLayout) this.findViewById(R.id.rl_customer_service_say_btn);
        sayLayout.setOnClickListener(this);

        // The adapter is created once over the manager's question collection and is not replaced
        // on reload; the handler only re-attaches this same adapter.
        adapter = new CustomerServiceAdapter(this, presenter.getQuestions());
        listView.setAdapter(adapter);

        updateReceiver = new UpdateReceiver();
        IntentFilter updateActions = new IntentFilter();
        updateActions.addAction("com.calrevan.client.action.update_customer");
        // Registered on the LocalBroadcastManager of the application context; onDestroy
        // unregisters through the same instance, so both calls must keep using
        // AppEnvironment.getContext().
        LocalBroadcastManager.getInstance(AppEnvironment.getContext()).registerReceiver(updateReceiver, updateActions);

        // The first load runs only after the list, adapter and receiver are in place.
        loadData();
    }

    /**
     * 加载客服数据
     */
    private void loadData() {
        // The callback is set before the request so the manager reports back to this screen;
        // onRefresh2 skips this step and relies on the callback already set here.
        presenter.setCallback(dataListener);
        presenter.loadQuestions();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_layout) {
            finish();
        } else if (v.getId() == R.id.rl_customer_service_say_btn) {
            // Request code 0 is not checked in onActivityResult; only the result code decides
            // whether to reload.
            startActivityForResult(new Intent(this, SendCustomerMsgActivity.class), 0);
        } else if (v.getId() == R.id.right_layout) {
            startActivity(new Intent(this, MyComplaintActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including RESULT_CANCELED (0) from a back press, leaves the list
        // as it is.
        if (resultCode == 1) {
            loadData();
        }
    }

    @Override
    public final void onRefresh2() {
        presenter.loadQuestions();
    }

    @Override
    public final void onLoadMore() {
        // No further page is requested; the footer is only put back to state 0.
        listView.setFooterState(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message and callback, so nothing queued is
            // delivered after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(AppEnvironment.getContext()).unregisterReceiver(updateReceiver);
    }

    private final class UpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; the check repeats it before
            // reloading.
            if (TextUtils.equals("com.calrevan.client.action.update_customer", intent.getAction())) {
                onRefresh2();
            }
        }
    }

    /**
     * Keeps the activity only through a weak reference so queued messages do not hold a destroyed
     * activity in memory.
     */
    static final class CustomerServiceHandler extends Handler {
        WeakReference<CustomerServiceActivity> activityRef;

        public CustomerServiceHandler(CustomerServiceActivity activity) {
            super();
            activityRef = new WeakReference<CustomerServiceActivity>(activity);
        }

        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            CustomerServiceActivity activity = activityRef.get();
            int what = msg.what;
            // Message 1 re-attaches the adapter to the list and tells it the data changed.
            if (what == 1) {
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
