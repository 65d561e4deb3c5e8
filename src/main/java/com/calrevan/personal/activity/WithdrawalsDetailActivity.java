/*
 * Screen that loads one withdrawal's detail and shows its actual amount, method, order id and
 * record count above an expandable list of the individual records. The FindDetailBean from the
 * intent decides which presenter request runs. The presenter calls back through DetailCallback to
 * show or hide the loading view, render the detail, or show a network error with a retry action.
 * Group clicks bump a per-record counter array that is handed to the adapter.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.R;
import com.calrevan.personal.adapter.WithdrawRecordAdapter;
import com.calrevan.personal.bean.FindDetailResp;
import com.calrevan.personal.bean.RMBTradeRecord;
import com.calrevan.personal.bean.UserWithdrawRecordDetail;
import com.calrevan.personal.model.action.OrderActions;
import com.calrevan.personal.model.action.impl.FindDetailPresenter;
import com.calrevan.personal.model.callback2.DetailCallback;
import com.calrevan.utils.StringUtils;
import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细页面
 */
public class WithdrawalsDetailActivity extends EkuActivity implements DetailCallback {

    TextView left_text;

    TextView common_title_name;

    ExpandableListView elv_detail;

    RelativeLayout rl_bottom;

    ListviewStatusView lv_status;

    // 实际提现金额
    TextView tv_actual_amount;

    // 提现方式名称
    TextView tv_tradeway_name;

    // 订单号
    TextView tv_order_number;

    // 提现笔数
    TextView tv_withdrawals_count;

    private OrderActions presenter;

    private FindDetailBean detailBean;

    /**
     * One click counter per record, created in showDetail and handed to the adapter; it stays null
     * until a type-20 response arrives, so incrementClickCount cannot run before then.
     */
    private Integer[] groupClickCounts;

    private WithdrawRecordAdapter detailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraws_detail);

        left_text = (TextView) findViewById(R.id.left_text);
        common_title_name = (TextView) findViewById(R.id.common_title_name);
        elv_detail = (ExpandableListView) findViewById(R.id.elv_detail);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        lv_status = (ListviewStatusView) findViewById(R.id.lv_status);
        tv_actual_amount = (TextView) findViewById(R.id.tv_actual_amount);
        tv_tradeway_name = (TextView) findViewById(R.id.tv_tradeway_name);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_withdrawals_count = (TextView) findViewById(R.id.tv_withdrawals_count);

        findViewById(R.id.left_layout).setOnClickListener(WithdrawalsDetailBackListener.create(this));
        findViewById(R.id.btn_contact_custom).setOnClickListener(WithdrawalsCallPhoneListener.create(this));

        // Must run before requestDetail, which dereferences detailBean; a missing intent_data
        // extra leaves it null.
        loadIntentData();

        presenter = new FindDetailPresenter(this);
        left_text.setText(getString(R.string.str_back));
        common_title_name.setText(getString(R.string.withdrawals_detail));

        requestDetail();
    }

    /**
     * 从Intent中读取详情参数
     */
    private void loadIntentData() {
        detailBean = (FindDetailBean) getIntent().getSerializableExtra("intent_data");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so loadIntentData reads the new extras,
        // not the ones from creation.
        setIntent(intent);

        loadIntentData();

        requestDetail();
    }

    /**
     * 请求服务器获取详情.
     */
    private void requestDetail() {
        // E.g. fromType 2 calls loadDetail with rMBTradeRecordId; any other value, such as 1,
        // calls loadDetailPage with orderId and type.
        if (detailBean.fromType == 2) {
            presenter.loadDetail(WithdrawalsDetailActivity.this, detailBean.rMBTradeRecordId);
        } else {
            presenter.loadDetailPage(this, detailBean.orderId, detailBean.type);
        }
    }

    @Override
    protected void onDestroy() {
        HttpClient2.getInstance();
        HttpClient2.init(this);
        presenter.release();
        super.onDestroy();
    }

    @Override
    public final void showLoading() {
        // Made visible before showing, and hideLoading sets GONE after hiding, so the status view
        // takes no space while the list shows.
        lv_status.setVisibility(View.VISIBLE);
        lv_status.showLoading(getString(R.string.loading));
    }

    @Override
    public final void hideLoading() {
        lv_status.hide();
        lv_status.setVisibility(View.GONE);
    }

    @Override
    public final void showDetail(FindDetailResp findDetailResp) {

        // Only type 20 is rendered; any other type leaves the earlier views, adapter and counters
        // unchanged.
        if (findDetailResp.getType() == 20) {

            // 获取提现详情
            RMBTradeRecord tradeRecord = findDetailResp.getRmbTradeRecord();

            // 获取提现记录列表
            List<UserWithdrawRecordDetail> recordList = tradeRecord.getUserWithdrawRecordDetailList();

            // 设置实际提现金额
            tv_actual_amount.setText(StringUtils.formatAmount(tradeRecord.getActualAmount()));
            // 设置提现方式名称
            tv_tradeway_name.setText(tradeRecord.getTradeWayName());
            // 设置订单号
            tv_order_number.setText(String.valueOf(tradeRecord.getId()));
            // 设置提现笔数
            tv_withdrawals_count.setText(String.format(getString(R.string.withdrawals_count), String.valueOf(recordList.size())));

            // 有提现状态为4或审核状态为3的记录时显示底部栏
            boolean isFailed = false;
            // Breaks at the first match. For example, records with (withdrawStatus, auditStatus)
            // of (2,1) then (4,1) set isFailed on the second; an empty list keeps it false and
            // hides the bar.
            for (UserWithdrawRecordDetail detail : recordList) {
                if (detail.getWithdrawStatus() == 4
                        || detail.getAuditStatus() == 3) {
                    isFailed = true;
                    break;
                }
            }

            // 创建长度为项数的数目的整型（0）的数组
            groupClickCounts = new Integer[recordList.size()];
            // A new Integer array holds nulls, so each slot is filled with 0 through this list.
            // Because the array already has exactly the list's size, toArray copies into it and
            // returns that same array.
            List<Integer> groupClickCountList = new ArrayList<Integer>();
            // 遍历recordList数组集合
            for (UserWithdrawRecordDetail withdrawRecordDetail : recordList) {
                groupClickCountList.add(0);
            }

            groupClickCounts = groupClickCountList.toArray(groupClickCounts);

            rl_bottom.setVisibility(isFailed ? View.VISIBLE : View.GONE);

            // 设置listview数据
            detailAdapter = new WithdrawRecordAdapter(this, groupClickCounts, recordList);
            // A null indicator removes the list's built-in group expand marker.
            elv_detail.setGroupIndicator(null);
            elv_detail.setAdapter(detailAdapter);
            // Each type-20 response gets a fresh adapter and fresh listeners, so counters restart
            // at 0.
            elv_detail.setOnGroupClickListener(WithdrawalsGroupClickListener.create(this));
            elv_detail.setOnChildClickListener(WithdrawalsChildClickListener.create(this));

        }
    }

    /**
     * Adds one to the clicked group's counter, e.g. slot 2 going from 0 to 1, and redraws the
     * list. It returns false, which as a group-click result leaves the default expand or collapse
     * in place. Throws if groupPosition is out of range.
     */
    final boolean incrementClickCount(int groupPosition) {
        groupClickCounts[groupPosition] = groupClickCounts[groupPosition] + 1;
        detailAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Redraws the list without touching counters; false is the not-handled result for a click
     * listener.
     */
    final boolean notifyAdapterChanged() {
        detailAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public final void showError() {
        lv_status.showNetError(WithdrawalsActionListener.create(this));
    }

    /**
     * Package-private so classes in this package can repeat the request using the current intent
     * data.
     */
    final void reloadDetail() {
        requestDetail();
    }

}
