/*
 * Shows the user's coin balance and a list of recharge packages, and reloads the account through
 * the KangdaMoneyManager singleton. onCreate shows the current balance, displays a progress
 * dialog, registers a balance listener, and then starts loadAccount. When a child screen returns
 * result code 11, it registers a different listener and loads the account again.
 */
package com.calrevan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.RechargeAmounListAdapter;
import com.calrevan.client.entity.UserPackge;
import com.calrevan.client.ui.manager.KangdaMoneyListener;
import com.calrevan.client.ui.manager.KangdaMoneyManager;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class RechareKangdaMoneyActivity extends SwipeBackActivity implements View.OnClickListener {

    private TextView backText;
    private RelativeLayout backLayout;
    private TextView titleText;

    /** 用户余额text */
    TextView balanceText;

    ListView rechargeListView;

    RechargeAmounListAdapter rechargeAdapter;

    /** 当前选中的位置 */
    int selectedPosition;

    /** 用户余额 */
    private double balance = 0.0;

    /**
     * This same list instance is passed to the adapter in onCreate, so the rows come from whatever
     * this list holds.
     */
    List<UserPackge> userPackages = new ArrayList<UserPackge>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechare_kangda_money);
        setActionBarLayout(R.layout.default_actionbar);
        rechargeListView = (ListView) findViewById(R.id.lv_recharegeamount);
        rechargeAdapter = new RechargeAmounListAdapter(userPackages, this);
        rechargeListView.setAdapter(rechargeAdapter);

        balanceText = (TextView) findViewById(R.id.tv_usermoney);
        // Shows the balance the manager already holds, before the reload started at the end of
        // onCreate returns.
        balanceText.setText(String.valueOf(KangdaMoneyManager.getInstance().balance));

        backText = (TextView) findViewById(R.id.back_text);
        backText.setText("返回");

        backLayout = (RelativeLayout) findViewById(R.id.actionbar_back);
        backLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.page_title);
        titleText.setText("康币充值");

        rechargeListView.setOnItemClickListener(new RechargeItemClickListener(this));

        // The dialog is shown before the request; the listener is registered before loadAccount so
        // the result has somewhere to go.
        showProgressDialog();
        KangdaMoneyManager.getInstance().setListener(new RechargeBalanceListener(this));
        KangdaMoneyManager.getInstance().loadAccount((Context) this);
	}

    /**
     * Field initializers run before onCreate, so this handler and listener exist as soon as the
     * activity is constructed.
     */
    Handler handler = new RechargeHandler(this);

    KangdaMoneyListener moneyListener = new RechargeMoneyListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 11 triggers a reload; any other result leaves the shown balance as it
        // is.
        if(resultCode == 11) {
            KangdaMoneyManager.getInstance().setListener(new RechargeResultBalanceListener(this));
            KangdaMoneyManager.getInstance().loadAccount((Context) this);
        }
    }

}
