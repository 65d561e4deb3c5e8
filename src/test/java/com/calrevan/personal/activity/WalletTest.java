package com.calrevan.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevan.personal.BackendAccess;
import com.calrevan.personal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance and records, withdrawing (its limit and confirmation) and the detail of a record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletTest {

    private BackendAccess backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendAccess((Application) RuntimeEnvironment.getApplication());
        backend.login("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawingPartOfTheBalance() throws Exception {
        MyBalanceActivity balance = Robolectric.setupActivity(MyBalanceActivity.class);
        BackendAccess.await(() -> text(balance, R.id.tv_current_balance).equals("200.00"));
        assertTrue(balance.findViewById(R.id.ll_no_any_record).isShown());

        balance.findViewById(R.id.tv_withdraw_btn).performClick();
        Intent toWithdraw = shadowOf(balance).getNextStartedActivity();
        WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class, toWithdraw).setup().get();
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdrawal_amount);
        // more than the balance is refused on the screen
        amount.setText("300");
        withdraw.findViewById(R.id.tv_send_btn).performClick();
        assertEquals("The amount is more than you can withdraw", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        amount.setText("50");
        withdraw.findViewById(R.id.tv_send_btn).performClick();
        BackendAccess.await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent toConfirm = shadowOf(withdraw).getNextStartedActivity();
        WithdrawalConfirmActivity confirm = Robolectric.buildActivity(WithdrawalConfirmActivity.class, toConfirm).setup().get();
        assertEquals(1, ((ListView) confirm.findViewById(R.id.lv_list)).getAdapter().getCount());
        confirm.findViewById(R.id.tv_confirm_withdrawal).performClick();
        BackendAccess.await(() -> confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // the balance screen reloads on the confirmation's broadcast
        BackendAccess.await(() -> text(balance, R.id.tv_current_balance).equals("150.00"));
        ListView records = (ListView) balance.findViewById(R.id.plv_list);
        records.performItemClick(records, 1, 1);
        Intent toDetail = shadowOf(balance).getNextStartedActivity();
        assertEquals(WithdrawalsDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        WithdrawalsDetailActivity detail = Robolectric.buildActivity(WithdrawalsDetailActivity.class, toDetail).setup().get();
        BackendAccess.await(() -> text(detail, R.id.tv_actual_amount).equals("50.00"));
        assertEquals("1 withdrawals", text(detail, R.id.tv_withdrawals_count));
    }

    @Test
    public void theAmountFieldTakesTwoDecimalsAndNoZero() {
        WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("balance", 100.0)).setup().get();
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdrawal_amount);
        TextView send = (TextView) withdraw.findViewById(R.id.tv_send_btn);
        amount.setText("0");
        assertFalse(send.isEnabled());
        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
        assertTrue(send.isEnabled());
        amount.setText(".5");
        assertEquals("0.5", amount.getText().toString());
        amount.setText("");
        assertFalse(send.isEnabled());
    }
}
