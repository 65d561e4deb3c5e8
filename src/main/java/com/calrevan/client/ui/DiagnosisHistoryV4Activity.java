/*
 * Lists the user's pre-diagnosis history page by page in a pull-to-refresh list, which can be
 * limited to one doctor. Every load goes through the DiagnosisManager singleton, with this
 * screen's listener set just before each requestDiagnoses call. The page, doctorId and
 * diagnoseType fields supply the request arguments. Pull-to-refresh clears the list and restarts
 * at page 1, and load-more advances the page while hasMore is true. A result code of 3 or a new
 * intent with Refresh set to 1 restarts the list, and a local receiver for the history-refresh
 * action stays registered from onCreate until onDestroy.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.DiagnoseHistoryV4Adapter;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.client.ui.manager.DiagnosisManager;
import com.calrevan.client.views.FilterPopupWindow;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 预诊历史
 */
public class DiagnosisHistoryV4Activity extends SwipeBackActivity implements View.OnClickListener, PullRefreshListener {


    PullToRefreshListView listView;
    TextView hintText;
    private RelativeLayout filterButton;
    FilterPopupWindow filterDialog;
    private RelativeLayout backButton;
    private TextView backLabel;
    private TextView titleText;
    ListviewStatusView statusView;

    DiagnoseHistoryV4Adapter adapter;
    private RefreshReceiver refreshReceiver;
    
    /**
     * Backing list shared with the adapter; onRefresh empties it and notifies the adapter before
     * requesting the new first page, so stale rows disappear at once.
     */
    List<DiagnoseInfo> diagnoses = new ArrayList<DiagnoseInfo>();
    
    /**
     * Starts false; until something sets it true, load-more only ends the footer and makes no
     * request.
     */
    boolean hasMore = false;
    int page = 1;
    /**
     * Stays -1 unless the screen was opened with the doctor source; both this and diagnoseType are
     * passed unchanged to every request.
     */
    int doctorId = -1;
    int diagnoseType = -1;
    
    Gson gson = new Gson();
    
    BaseDataListener listener = new DiagnosisDataListener(this);

    @Override
    public final void onRefresh() {
        diagnoses.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        DiagnosisManager.getInstance().setListener(listener);
        DiagnosisManager.getInstance().requestDiagnoses(diagnoseType, page, doctorId);
    }
    
    @Override
    public final void onLoadMore() {
        if (hasMore) {
            // Example: after pages 1 and 2 are loaded, the next load-more asks for page 3 with the
            // same type and doctor arguments.
            page++;
            DiagnosisManager.getInstance().setListener(listener);
            DiagnosisManager.getInstance().requestDiagnoses(diagnoseType, page, doctorId);
        } else {
            listView.onLoadMoreComplete(0);
        }
    }
    
    AdapterView.OnItemClickListener filterItemClickListener = new FilterItemClickListener(this);
    
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            // Result code 3 from any started activity restarts the list through
            // listView.refresh(); requestCode is not checked.
            if(listView!=null){
                listView.refresh();
            }
            
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back_button:
            finish();
            break;
        case R.id.rl_filter:
            // A new popup is created on every filter tap and given the shared filter item
            // listener.
            filterDialog = new FilterPopupWindow(this);
            filterDialog.setOnFilterItemClickListener(filterItemClickListener);
            filterDialog.show();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnose_history_list_v4);

        setActionBarLayout(R.layout.action_bar);
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("eku_history_order_refresh");
        LocalBroadcastManager.getInstance(EkuApplication.context).registerReceiver(refreshReceiver, filter);
        
        listView = (PullToRefreshListView) findViewById(R.id.plv_list);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(itemClickListener);
        hintText = (TextView) findViewById(R.id.tv_doctor_hint);
        filterButton = (RelativeLayout) findViewById(R.id.rl_filter);
        filterButton.setOnClickListener(this);
        backButton = (RelativeLayout) findViewById(R.id.rl_back_button);
        backButton.setOnClickListener(this);
        backLabel = (TextView) findViewById(R.id.tv_back_text);
        backLabel.setText("返回");
        titleText = (TextView) findViewById(R.id.tv_title_text);
        titleText.setText("历史预诊");
        statusView = (ListviewStatusView) findViewById(R.id.fl_status_wrapper);
        // statusView is the list's empty view, so it shows the loading text for as long as the
        // list has no rows.
        listView.setEmptyView(statusView);
        statusView.showLoading("正在加载历史预诊");
        adapter = new DiagnoseHistoryV4Adapter(diagnoses, this);
        listView.setAdapter(adapter);
        int refreshType = getIntent().getIntExtra(DiagnosisManager.EXTRA_SOURCE, 0);
        // Only the doctor source reads the serialized Doctor from the mDoctor extra, and its id
        // then limits every request; any other source keeps doctorId at -1.
        if (DiagnosisManager.SOURCE_DEFAULT != refreshType && DiagnosisManager.SOURCE_DOCTOR == refreshType) {
            Doctor doctor = (Doctor) getIntent().getSerializableExtra("mDoctor");
            doctorId = doctor.getId();
        }
        // The first page is requested here with page 1, diagnoseType -1 and the doctorId just
        // resolved.
        DiagnosisManager.getInstance().setListener(listener);
        DiagnosisManager.getInstance().requestDiagnoses(diagnoseType, page, doctorId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(EkuApplication.context).unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the launching intent and its
        // source extra.
        int refreshY = intent.getIntExtra("Refresh", 0);
        if (refreshY == 1) {
            listView.refresh();
        }
        
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
