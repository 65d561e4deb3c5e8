/*
 * Takes a withdrawal amount against the balance passed in the intent. submitWithdrawal checks the
 * amount and asks WithdrawPresenter for account entries, and the presenter answers through
 * WithdrawalListCallback. onLoaded forwards the entries and the amount to
 * WithdrawalConfirmActivity for a result, and a RESULT_OK from it finishes this screen too.
 */
package com.calrevan.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.personal.R;
import com.calrevan.personal.model.WithdrawalEntity;
import com.calrevan.personal.model.action.WithdrawActions;
import com.calrevan.personal.model.action.impl.WithdrawPresenter;
import com.calrevan.personal.model.callback2.WithdrawalListCallback;

import java.util.ArrayList;

import eku.framework.http.HttpClient2;

public class WithdrawalActivity extends EkuActivity implements WithdrawalListCallback {

    TextView leftText;
    TextView titleText;
    ListviewStatusView statusView;
    TextView availableAmountText;
    EditText amountEditText;
    TextView submitButton;

    private WithdrawActions presenter;
    /**
     * Balance from the balance extra, 0 when absent. It is shown via String.valueOf, so 100
     * appears as "100.0".
     */
    private double balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.withdrawal_layout);

        /* Bind views */
        leftText = (TextView) findViewById(R.id.left_text);
        titleText = (TextView) findViewById(R.id.common_title_name);
        statusView = (ListviewStatusView) findViewById(R.id.lv_status_view);
        availableAmountText = (TextView) findViewById(R.id.tv_can_be_withdrawal_amount);
        amountEditText = (EditText) findViewById(R.id.et_withdrawal_amount);
        submitButton = (TextView) findViewById(R.id.tv_send_btn);

        /* Assign listeners */
        findViewById(R.id.left_layout).setOnClickListener(WithdrawalBackListener.create(this));
        submitButton.setOnClickListener(WithdrawalSubmitListener.create(this));
        amountEditText.addTextChangedListener(new WithdrawalAmountWatcher(this));

        leftText.setText(R.string.str_back);
        titleText.setText(R.string.withdrawal);
        if (getIntent() != null) {
            balance = getIntent().getDoubleExtra("balance", 0);
            availableAmountText.setText(String.valueOf(balance));
        }

        presenter = new WithdrawPresenter(this);

        statusView.showLoading("");
        // Submit starts disabled at half opacity; the watcher on the amount field receives this
        // activity.
        submitButton.setEnabled(false);
        DeviceUtils.setViewAlpha(submitButton, 0.5f);
        DeviceUtils.showKeyboardDelayed(200);
    }

    final void submitWithdrawal() {
        final String amountString = amountEditText.getText().toString();

        // Needs numeric text: parseDouble throws NumberFormatException on empty or non-numeric
        // input.
        final double amount = Double.parseDouble(amountString);
        // The limit is parsed back from the label, which holds String.valueOf(balance). With a
        // balance of 50.0, entering 80 shows please_re_input, while 50 is sent.
        double available = Double.parseDouble(availableAmountText.getText().toString());
        if (amount > available) {
            ToastUtils.showToastResId(R.string.please_re_input);
        } else {
            presenter.withdraw(this, Double.parseDouble(amountString));
        }
    }

    @Override
    public final void onRequestStart() {
        showProgress();
    }

    @Override
    public final void onLoaded(ArrayList<WithdrawalEntity> entities) {
        Intent intent = new Intent(WithdrawalActivity.this, WithdrawalConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("withdrawalsDetail", entities);
        // The amount is read from the field again when the entries arrive and is forwarded as
        // money.
        double amount = Double.parseDouble(amountEditText.getText().toString());
        bundle.putDouble("money", amount);
        intent.putExtras(bundle);
        // Request code 0; onActivityResult checks only the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }

    @Override
    public final void onFailure(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(submitButton.getWindowToken(),
                0);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        HttpClient2.getInstance().init(this);
    }
}
