/*
 * Paged list of the user's 康币 records, backed by the FullDataManager singleton. onCreate points
 * the adapter at the manager's record list, installs a KangdaLoadCallback and loads the page in
 * pageIndex, starting at 1. Pull-to-refresh reloads page 1. Load-more fetches pageIndex only while
 * hasMore is true, and onDestroy clears the callback from the singleton.
 */
package com.calrevan.client.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.KangDaMoneyRecordAdapter;
import com.calrevan.client.ui.manager.FullDataManager;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

public class KangdaMoneyHistoryActivity extends SwipeBackActivity implements View.OnClickListener, OnRefreshListener {
    private TextView backText;
    private RelativeLayout backLayout;
    private TextView titleText;
    PullToRefreshListView listView;
    KangDaMoneyRecordAdapter adapter;
    ListviewStatusView statusView;
    /**
     * Read by onLoadMore; while false, load-more only resets the footer.
     */
    boolean hasMore;
    /**
     * Starts at 1, and onRefresh resets it to 1; load-more requests whatever page it currently
     * holds.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kangda_money_history_layout);
        setActionBarLayout(R.layout.action_bar_layout);
        backText = (TextView) findViewById(R.id.back_textView);
        backText.setText("返回");
        backLayout = (RelativeLayout) findViewById(R.id.back_relativeLayout);
        backLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_textView);
        titleText.setText("我的康币记录");

        listView = (PullToRefreshListView) findViewById(R.id.lv_kangdamoney);
        adapter = new KangDaMoneyRecordAdapter(this, FullDataManager.getInstance().getRecords());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        statusView = (ListviewStatusView) findViewById(R.id.lv_kangdamoney_status);
        // The status view doubles as the list's empty view, so it shows whenever the adapter has
        // no rows.
        listView.setEmptyView(statusView);

        statusView.showLoading("正在加载我的康币");
        // 设置加载数据回掉接口
        FullDataManager.getInstance().setIFullDataRequest(new KangdaLoadCallback(this));
        FullDataManager.getInstance().load(this, pageIndex);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the singleton stops holding a callback built with this
        // activity.
        FullDataManager.getInstance().setIFullDataRequest(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_relativeLayout:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRefresh() {
        this.pageIndex = 1;
        FullDataManager.getInstance().load(this, pageIndex);
    }

    @Override
    public final void onLoadMore() {
        if (this.hasMore)
            FullDataManager.getInstance().load(this, pageIndex);
        else
            this.listView.setFooterState(0);
    }
}
