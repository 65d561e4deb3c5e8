/*
 * Shows the user's customer-service questions in a pull-to-refresh list and opens a screen for
 * sending a new message. onCreate clears a per-user count in preferences and builds the list
 * adapter over the questions CustomerServiceManager holds. It then starts a request through
 * CustomerServiceRequester and registers a local receiver for the customer-update action.
 * Pull-to-refresh and a result code of 1 both go through refreshData, which sets this screen's
 * data listener on the manager before asking for questions. onDestroy unregisters the receiver
 * through the same application context it was registered with.
 */
package com.calrevan.client.ui;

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
import com.calrevan.client.net.CustomerServiceRequester;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.client.ui.manager.CustomerServiceManager;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.List;

public class CustomerServiceActivity extends SwipeBackActivity implements View.OnClickListener, PullRefreshListener {

    /**
     * 标题文字
     */
    private TextView titleText;
    /**
     * 标题左侧返回文字
     */
    private TextView backLabel;
    /**
     * 标题左侧返回按钮
     */
    private RelativeLayout backButton;

    CustomerServiceAdapter adapter;
    PullToRefreshListView customerListView;
    CustomerServiceManager customerServiceManager;
    LinearLayout noticeLayout;
    
    Handler handler = new CustomerServiceHandler(this);
    BaseDataListener listener = new CustomerServiceDataListener(this);
    private CustomerServiceReceiver updateReceiver;
    private CustomerServiceRequester customerServiceRequester;
    
    PreferenceStore preferenceStore;
    private RelativeLayout sendMessageButton;
    
   
    /**
     * The listener is set again before every request so that the result of this request reaches
     * this screen's listener.
     */
    final void refreshData() {
        customerServiceManager.setListener(listener);
        customerServiceManager.requestQuestions();
    }

    @Override
    public final void onRefresh() {
        refreshData();
    }
    
    /**
     * The list has no paging: load-more is ended at once with 0 and no request is made.
     */
    @Override
    public final void onLoadMore() {
        customerListView.onLoadMoreComplete(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from any started activity reloads the questions, because requestCode is
        // not checked; the send-message screen is started with requestCode 0.
        if (resultCode == 1) {
            refreshData();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back_button:
            finish();
            break;
        case R.id.rl_send_message:
            Intent intent = new Intent(this, SendCustomerMsgActivity.class);
            startActivityForResult(intent, 0);
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service);
        setActionBarLayout(R.layout.action_bar);
        customerServiceRequester = new CustomerServiceRequester();
        customerServiceManager = new CustomerServiceManager();
        String userName = AppConfig2.getInstance().getUserName();
        // The preference file name includes the user name, so each user has a separate store;
        // writing 0 resets the stored customer-service count whenever this screen opens.
        preferenceStore = new PreferenceStore(this, "eku_sp" + userName);
        preferenceStore.putInt("LastCustomerServiceCount", 0);

        backButton = (RelativeLayout) findViewById(R.id.rl_back_button);
        backButton.setOnClickListener(this);
        backLabel = (TextView) findViewById(R.id.tv_back_text);
        backLabel.setText("返回");
        titleText = (TextView) findViewById(R.id.tv_title_text);
        titleText.setText("在线客服");
        
        noticeLayout = (LinearLayout) findViewById(R.id.ll_not_have_new_message);
        noticeLayout.setVisibility(View.GONE);
        customerListView = (PullToRefreshListView) findViewById(R.id.pl_customer_service_list);
        customerListView.setOnRefreshListener(this);
        sendMessageButton = (RelativeLayout) findViewById(R.id.rl_send_message);
        sendMessageButton.setOnClickListener(this);
        
        // The adapter is built over the list the manager returns at this point, before any request
        // has run.
        List<CustomerServiceQuestion> customers = customerServiceManager.getQuestions();
        adapter = new CustomerServiceAdapter(this, customers);
        customerListView.setAdapter(adapter);
        customerServiceRequester.request(this, new CustomerServiceCallback(this));
        
        updateReceiver = new CustomerServiceReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calrevan.client.action.update_customer");
        // Registered on the application context rather than the activity; onDestroy must
        // unregister this same receiver, or it stays registered after the screen is gone.
        LocalBroadcastManager.getInstance(EkuApplication.context).registerReceiver(updateReceiver, filter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(EkuApplication.context).unregisterReceiver(updateReceiver);
    }
}
