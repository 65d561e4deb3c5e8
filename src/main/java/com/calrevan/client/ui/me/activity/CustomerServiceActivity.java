/*
 * Customer-service screen that lists the user's questions in a pull-to-refresh list. The first
 * load goes through a RequestHelper, and later reloads go through CustomerServiceManager.refresh
 * with a change listener. A local broadcast with the update_customer action is received while the
 * screen exists. Opening the send-message screen and getting result code 1 back also triggers a
 * reload.
 */
package com.calrevan.client.ui.me.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.CustomerServiceAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.CustomerServiceQuestion;
import com.calrevan.client.request.RequestHelper;
import com.calrevan.client.ui.callback.DataListener;
import com.calrevan.client.ui.manager.CustomerServiceManager;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.List;

public class CustomerServiceActivity extends SwipeBackActivity implements View.OnClickListener, OnRefreshListener {
    private RelativeLayout backLayout;
    private TextView backText;
    private TextView titleText;
    private RelativeLayout sendMsgLayout;
    PullToRefreshListView listView;
    LinearLayout emptyLayout;
    CustomerServiceAdapter adapter;
    private RequestHelper questionLoader;
    CustomerServiceManager questionManager;
    private UpdateBroadcastReceiver updateReceiver;
    PreferenceStore prefs;
    /**
     * ChatHandler is built with this activity; onDestroy drops all of its pending callbacks and
     * messages.
     */
    Handler handler = new ChatHandler(this);

    /**
     * 更新问题事件监听
     */
    DataListener listener = new CustomerServiceChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_service);
        setActionBarLayout(R.layout.action_bar_layout);

        this.questionLoader = new RequestHelper();

        // 加载管理器
        this.questionManager = new CustomerServiceManager();

        AppConfig2.getInstance();
        // The preference file name is the eku_sp prefix followed by the current user id, so each
        // user has a separate store.
        String prefName = "eku_sp" + AppConfig2.getUserId();
        prefs = new PreferenceStore(this, prefName);
        // Opening the screen resets the stored last question count to 0.
        prefs.putInt("LastCustomerServiceCount", 0);

        backLayout = (RelativeLayout) findViewById(R.id.back_relativeLayout);
        backLayout.setOnClickListener(this);

        backText = (TextView) findViewById(R.id.back_textView);
        backText.setText("返回");

        titleText = (TextView) findViewById(R.id.title_textView);
        titleText.setText("在线客服");

        emptyLayout = (LinearLayout) findViewById(R.id.empty_service_layout);
        emptyLayout.setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.lv_customer_service);
        listView.setOnRefreshListener(this);

        sendMsgLayout = (RelativeLayout) findViewById(R.id.send_msg_layout);
        sendMsgLayout.setOnClickListener(this);

        // The adapter is built on the question list that questionManager returns at this point.
        List<CustomerServiceQuestion> questions = questionManager.getQuestions();
        adapter = new CustomerServiceAdapter(this, questions);
        listView.setAdapter(adapter);

        // The initial load uses RequestHelper with its own callback, not the manager's refresh
        // path.
        this.questionLoader.load(this, new QuestionLoadCallback(this));

        // 刷新广播器
        this.updateReceiver = new UpdateBroadcastReceiver(this);
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("com.calrevan.client.action.update_customer");
        // Registered with the application-wide LocalBroadcastManager; onDestroy unregisters the
        // same receiver instance.
        LocalBroadcastManager.getInstance(EkuApplication.instance).registerReceiver(this.updateReceiver, updateFilter);
    }

    /**
     * 加载问题
     */
    final void loadQuestions() {

        // The listener is installed before refresh so the refreshed data is delivered to this
        // screen.
        questionManager.setListener(listener);
        questionManager.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_relativeLayout:
                this.finish();
                break;
            case R.id.send_msg_layout:
                Intent intent = new Intent(CustomerServiceActivity.this, SendCustomerMsgActivity.class);
                // Request code 0; onActivityResult ignores the request code and checks only the
                // result code.
                this.startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 reloads. A cancelled screen returns 0 and leaves the list as it is.
        if (resultCode == 1)
            this.loadQuestions();
    }

    @Override
    public final void onRefresh() {
        this.loadQuestions();
    }

    @Override
    public final void onLoadMore() {
        // The list has no paging, so load-more just sets the footer back to state 0.
        this.listView.setFooterState(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(EkuApplication.instance).unregisterReceiver(this.updateReceiver);
    }


}
