/*
 * Shows the user's coin record history in a pull-to-refresh list. The adapter wraps the record
 * list held by the KangdaMoneyManager singleton. A full-data listener is registered with that
 * manager on create and cleared on destroy. Refresh reloads from page 1, and load-more asks for
 * the current page only when hasMore is true. This class only reads and resets page and hasMore.
 */
package com.calrevan.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.KangDaMoneyRecordAdapter;
import com.calrevan.client.ui.manager.KangdaMoneyManager;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class KangdaMoneyHistoryActivity extends SwipeBackActivity implements View.OnClickListener,
        PullRefreshListener {
    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView headerText;

    //加载康币记录列表
    PullToRefreshListView listView;
    KangDaMoneyRecordAdapter recordAdapter;

    //加载数据中
    ListviewStatusView statusView;

    /**
     * Page numbers start at 1; refresh puts this back to 1.
     */
    int page = 1;

    boolean hasMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kangda_money_history);
        setActionBarLayout(R.layout.actionbar_common);

        titleText = (TextView) findViewById(R.id.text_back);
        titleText.setText("返回");

        backLayout = (RelativeLayout) findViewById(R.id.layout_backbutton);
        backLayout.setOnClickListener(this);
        headerText = (TextView) findViewById(R.id.text_register_process);
        headerText.setText("我的康币记录");

        listView = (PullToRefreshListView) findViewById(R.id.listview_refresh_kangda_money);
        recordAdapter = new KangDaMoneyRecordAdapter(this, KangdaMoneyManager.getInstance().getRecords());
        listView.setAdapter(recordAdapter);
        listView.setOnRefreshListener(this);

        statusView = (ListviewStatusView) findViewById(R.id.status_common);
        // The status view stands in for the list while it is empty and shows a loading message at
        // first.
        listView.setEmptyView(statusView);
        statusView.setStatusText("正在加载我的康币");

        // Registered before the first load so the manager's result reaches this screen.
        KangdaMoneyManager.getInstance().setIFullDataRequest(new KangdaFullDataListener(this));
        KangdaMoneyManager.getInstance().loadRecords(this, page);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the activity goes away so the singleton no longer holds it.
        KangdaMoneyManager.getInstance().setIFullDataRequest(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_backbutton:
                finish();
                break;
        }
    }

    @Override
    public final void onRefresh() {
        page = 1;
        KangdaMoneyManager.getInstance().loadRecords(this, page);
    }

    @Override
    public final void onLoadMore() {
        if (hasMore) {
            KangdaMoneyManager.getInstance().loadRecords(this, page);
        } else {
            // With no more pages, the footer is set to state 0 instead of requesting again.
            listView.setFooterState(0);
        }

    }
}
