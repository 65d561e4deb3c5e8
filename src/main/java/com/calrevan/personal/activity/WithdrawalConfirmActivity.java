/*
 * Shows the account entries chosen in WithdrawalActivity and confirms the withdrawal. The list and
 * the amount come from the withdrawalsDetail and money extras. submitWithdrawal sends the amount
 * to WithdrawConfirmPresenter, which answers through WithdrawCallback. Confirmation broadcasts
 * my_balance_refresh, returns RESULT_OK so the calling screen also closes, and finishes.
 */
package com.calrevan.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.PersonalContext;
import com.calrevan.personal.R;
import com.calrevan.personal.adapter.WithdrawalConfirmAdapter;
import com.calrevan.personal.model.WithdrawalEntity;
import com.calrevan.personal.model.action.WithdrawConfirmActions;
import com.calrevan.personal.model.action.impl.WithdrawConfirmPresenter;
import com.calrevan.personal.model.callback2.WithdrawCallback;

import java.util.ArrayList;

import eku.framework.http.HttpClient2;

public class WithdrawalConfirmActivity extends EkuActivity implements WithdrawCallback {
    /**
     * Entries shown by the adapter, never null after onCreate.
     */
    private ArrayList<WithdrawalEntity> withdrawals;
    private double amount;

    TextView leftText;
    TextView titleText;
    ListView listView;
    ListviewStatusView statusView;

    private WithdrawConfirmActions presenter;
    private WithdrawalConfirmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal_confirm_activity);

        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);
        listView = (ListView) findViewById(R.id.lv_list);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        findViewById(R.id.left_layout).setOnClickListener(WithdrawalConfirmCancelListener.create(this));
        findViewById(R.id.tv_confirm_withdrawal).setOnClickListener(WithdrawalConfirmSubmitListener.create(this));

        leftText.setText(R.string.str_back);
        titleText.setText(R.string.confirm_account_info);

        // A missing extra falls back to an empty list, so the adapter always gets a list.
        withdrawals = (ArrayList<WithdrawalEntity>) getIntent().getSerializableExtra("withdrawalsDetail");
        if (withdrawals == null) {
            withdrawals = new ArrayList<WithdrawalEntity>();
        }

        // Defaults to 0 when the money extra is absent.
        amount = getIntent().getDoubleExtra("money", 0);

        presenter = new WithdrawConfirmPresenter(this);

        // The entries are already local, so the loading state is hidden as soon as the adapter is
        // set.
        statusView.showLoading("");
        adapter = new WithdrawalConfirmAdapter(withdrawals, this);
        listView.setAdapter(adapter);
        statusView.hide();
    }

    final void submitWithdrawal() {
        presenter.confirmWithdraw(this, amount);
    }

    @Override
    public final void onRequestStart() {
        showProgress();
    }

    @Override
    public final void onWithdrawConfirmed() {
        Intent intent = new Intent();
        // The local broadcast lets any registered balance screen reload itself.
        intent.setAction("my_balance_refresh");
        LocalBroadcastManager.getInstance(PersonalContext.getAppContext()).sendBroadcast(intent);
        // The result is set before finish, so WithdrawalActivity sees RESULT_OK and finishes as
        // well.
        setResult(Activity.RESULT_OK);
        finish();
        ToastUtils.showToast("提交成功");
    }

    @Override
    public final void onRequestFinish() {
        // This only clears the progress indicator. The screen stays open for another submit.
        dismissProgress();
    }

    @Override
    public final void onFailure(String error) {
        ToastUtils.showToast(error);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        HttpClient2.getInstance().init(this);
    }
}
