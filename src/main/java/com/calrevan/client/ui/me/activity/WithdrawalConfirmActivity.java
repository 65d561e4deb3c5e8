/*
 * Shows the withdrawal entries passed in the launching intent and submits the total amount when
 * the user confirms. The presenter is given this activity as its WithdrawalView, and it reports
 * progress and results back through showLoading, hideLoading, showToast and onWithdrawSuccess. On
 * success a local broadcast is sent, RESULT_OK is set and the screen closes. Back sets
 * RESULT_CANCELED instead.
 */
package com.calrevan.client.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.me.adapter.WithdrawalConfirmAdapter;
import com.calrevan.client.ui.me.model.WithdrawalEntity;
import com.calrevan.client.ui.me.model.presenter.impl.WithdrawalPresenterImpl;
import com.calrevan.client.ui.me.model.presenter.WithdrawalPresenter;
import com.calrevan.client.ui.me.model.view.WithdrawalView;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.views.ListviewStatusView;

import java.util.ArrayList;

/**
 * 提现确认ui控制逻辑
 */
public class WithdrawalConfirmActivity extends EkuActivity implements WithdrawalView {


    private WithdrawalConfirmAdapter adapter;
    private ArrayList<WithdrawalEntity> withdrawals; //提现明细
    private double money;//总额

    @Bind(R.id.left_text)
    TextView left_text;
    @Bind(R.id.common_title_name)
    TextView common_title_name;
    @Bind(R.id.lv_list)
    ListView lv_list;

    @Bind(R.id.lv_status_view)
    ListviewStatusView lv_status_view;

    private WithdrawalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawalconfirm);
        ButterKnife.bind(this);
        left_text.setText(R.string.ergencygold_leftText);
        common_title_name.setText(R.string.apply_for_withdrawal);
        // An unchecked cast of the "withdrawalsDetail" extra; if the extra is missing, the empty
        // list below means the adapter never receives null.
        withdrawals = (ArrayList<WithdrawalEntity>) getIntent().getSerializableExtra("withdrawalsDetail");
        if (withdrawals == null) {
            withdrawals = new ArrayList<>();
        }
        // Without a "money" extra the total is 0.0, and that value is what gets submitted.
        money = getIntent().getDoubleExtra("money", 0.00d);
        presenter = new WithdrawalPresenterImpl(this);
        lv_status_view.showLoading("");
        adapter = new WithdrawalConfirmAdapter(withdrawals, this);
        lv_list.setAdapter(adapter);
        // The entries are already local, so the status view is hidden as soon as the adapter is
        // attached.
        lv_status_view.setVisibility(View.GONE);
    }


    @Override
    public final void showLoading() {
        showProgressDialog();
    }

    @Override
    public final void onWithdrawSuccess() {
        Intent intent = new Intent();
        intent.setAction("my_balance_refresh");
        // Goes to receivers registered for the "my_balance_refresh" action in this app process,
        // before the screen finishes.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
        ToastUtils.show("提交成功");
    }

    @Override
    public final void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public final void showToast(String message) {
        ToastUtils.show(message);
    }

    @OnClick({R.id.left_back, R.id.btn_confirm_cashout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_confirm_cashout:
                // Only the total amount is sent, not the entry list; the outcome comes back
                // through the WithdrawalView callbacks.
                presenter.submitWithdrawal(this, money);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and then pending ApiClient requests tied to this activity are
        // cancelled, so no late response reaches cleared fields.
        ButterKnife.unbind(this);
        ApiClient.cancelRequests(this);
    }
}
