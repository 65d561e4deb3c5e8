/*
 * Shows the detail of one withdrawal record described by a FindDetailBean taken from the intent.
 * loadDetail asks the DetailPresenter for either a trade-record lookup or an order lookup. The
 * presenter answers through showLoading, hideLoading, onDetailLoaded and showRetry. onNewIntent
 * repeats the load for a new bean, and onDestroy cancels pending requests and releases the
 * presenter.
 */
package com.calrevan.client.ui.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.R;
import com.calrevan.client.adapter.WithdrawRecordAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.entity.FindDetailResp;
import com.calrevan.client.entity.RMBTradeRecord;
import com.calrevan.client.entity.UserWithdrawRecordDetail;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.view.DetailView;
import com.calrevan.client.utils.AmountUtils;
import com.calrevan.client.utils.presenter.DetailPresenter;
import com.calrevan.client.utils.presenter.impl.DefaultDetailPresenter;
import com.calrevan.client.views.ListviewStatusView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsDetailActivity extends EkuActivity implements DetailView {

    @Bind(R.id.left_text)
    TextView tv_back;
    @Bind(R.id.common_title_name)
    TextView tv_title;
    @BindString(R.string.str_withdrawals_detail)
    String str_withdrawals_detail;

    @Bind(R.id.elv_detail)
    ExpandableListView elv_detail;

    /**
     * Replaced by a new adapter each time a type 20 response arrives.
     */
    WithdrawRecordAdapter adapter;
    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    @Bind(R.id.lv_status)
    ListviewStatusView lv_status;

    @Bind(R.id.tv_actual_amount)
    TextView tv_actual_amount;  //实际金额
    @Bind(R.id.tv_tradeway_name)
    TextView tv_tradeway_name;
    @Bind(R.id.tv_order_number)
    TextView tv_order_number;   //订单号
    @Bind(R.id.tv_withdrawals_count)
    TextView tv_withdrawals_count; //几笔提现

    private DetailPresenter presenter;
    private FindDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_detail);
        ButterKnife.bind(this);
        // Must run before loadDetail, which dereferences detailBean without a null check, so the
        // intent has to carry a FindDetailBean under "intent_data".
        loadIntentData();
        presenter = new DefaultDetailPresenter(this);
        tv_back.setText(getString(R.string.ergencygold_leftText));
        tv_title.setText(str_withdrawals_detail);
        loadDetail();
    }

    private void loadIntentData() {
        detailBean = (FindDetailBean) getIntent().getSerializableExtra("intent_data");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent inside loadIntentData would still return the original
        // intent and reload the old record.
        setIntent(intent);
        loadIntentData();
        loadDetail();
    }

    final void loadDetail() {
        // A fromType of 2 looks up by rMBTradeRecordId; every other value looks up by orderId and
        // type.
        if (detailBean.fromType == 2) {
            presenter.loadTradeRecordDetail(this, detailBean.rMBTradeRecordId);
        } else {
            presenter.loadOrderDetail(this, detailBean.orderId, detailBean.type);
        }
    }

    @OnClick(R.id.left_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinds views, cancels pending requests and releases the presenter before handing off to
        // the superclass.
        ButterKnife.unbind(this);
        ApiClient.cancelRequests(this);
        presenter.release();
        super.onDestroy();
    }

    @OnClick(R.id.iv_call_custom)
    void callCustom() {
        AppConfig2.getInstance();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Uri uri = Uri.parse("tel:" + AppConfig2.getServicePhone());
        startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    @Override
    public final void showLoading() {
        lv_status.setVisibility(View.VISIBLE);
        // The status view is shown only while a load is running; hideLoading resets and hides it.
        lv_status.showLoading(getString(R.string.list_progress_tips));
    }

    @Override
    public final void hideLoading() {
        lv_status.hideAll();
        lv_status.setVisibility(View.GONE);
    }

    /**
     * One Integer per expandable group; this is the same array instance handed to the adapter.
     */
    Integer[] groupStates;

    @Override
    public final void onDetailLoaded(FindDetailResp detailResp) {
        // Responses of any type other than 20 leave the screen unchanged.
        if (detailResp.getType() == 20) {
            RMBTradeRecord record = detailResp.getRmbTradeRecord();
            List<UserWithdrawRecordDetail> details = record.getUserWithdrawRecordDetailList();
            tv_actual_amount.setText(AmountUtils.format(record.getActualAmount()));
            tv_tradeway_name.setText(record.getTradeWayName());
            tv_order_number.setText(String.valueOf(record.getId()));
            // For example, three detail entries fill the str_withdrawal_num_x pattern with 3.
            tv_withdrawals_count.setText(String.format(getString(R.string.str_withdrawal_num_x), details.size()));
            boolean isNeedBottomPay = false;
            // The search stops at the first entry with withdraw status 4 or audit status 3; that
            // entry makes the bottom bar visible.
            for (UserWithdrawRecordDetail detail : details) {
                if (detail.getWithdrawStatus() == 4 || detail.getAuditStatus() == 3) {
                    isNeedBottomPay = true;
                    break;
                }
            }
            int size = details.size();
            // Every group starts in state 0, so three details give the array {0, 0, 0}.
            List<Integer> groupStateTemp = new ArrayList<>();
            for (UserWithdrawRecordDetail entity : details) {
                groupStateTemp.add(0);
            }
            groupStates = groupStateTemp.toArray(new Integer[size]);

            rl_bottom.setVisibility(isNeedBottomPay ? View.VISIBLE : View.GONE);
            adapter = new WithdrawRecordAdapter(this, groupStates, details);
            // A null indicator removes the default expand arrow from the group rows.
            elv_detail.setGroupIndicator(null);
            elv_detail.setAdapter(adapter);
            elv_detail.setOnGroupClickListener(new DetailGroupClickListener(this));
            elv_detail.setOnChildClickListener(new DetailChildClickListener(this));
        }
    }

    @Override
    public final void showRetry() {
        // The retry listener is built with this activity as its argument.
        lv_status.showRetry(new DetailRetryListener(this));
    }
}
