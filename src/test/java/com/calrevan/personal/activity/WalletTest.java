/*
 * Walks the wallet screens of a signed-in user against the StandIn backend, whose account starts
 * with a balance of 200.00 and no records. Each screen is built from the intent the previous one
 * started, taken with getNextStartedActivity, so the extras each screen hands on are really used.
 * Values that come from the server are polled with StandIn.await, while checks made on the screen
 * alone, such as the amount limit and the input filter, are asserted at once. The last test
 * creates and pays an order through direct backend posts before opening the refund, balance and
 * payment screens.
 */
package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.personal.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet: balance and records, withdrawing (its limit and confirmation), the details of a payment, a withdrawal and a refund. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The signed-in user whose wallet the tests read and change; the withdrawal and the order
     * payment are made with this account.
     */
    @Rule
    public final StandIn backend = StandIn.signedIn();

    /**
     * Reads a TextView's text as a String, for comparing with formatted amounts such as "200.00".
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawingPartOfTheBalance() throws Exception {
        MyBalanceActivity balance = Robolectric.setupActivity(MyBalanceActivity.class);
        // The balance comes from the server, so it is awaited; with no records yet the empty-list
        // view shows.
        StandIn.await(() -> text(balance, R.id.tv_current_balance).equals("200.00"));
        assertTrue(balance.findViewById(R.id.ll_no_any_record).isShown());

        AppHost.tap(balance.findViewById(R.id.tv_withdraw_btn));
        // Reusing the started intent gives the withdrawal screen the extras the balance screen put
        // in it.
        Intent toWithdraw = shadowOf(balance).getNextStartedActivity();
        WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class, toWithdraw).setup().get();
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdrawal_amount);
        // more than the balance is refused on the screen
        amount.setText("300");
        AppHost.tap(withdraw.findViewById(R.id.tv_send_btn));
        assertEquals("The amount is more than you can withdraw", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        amount.setText("50");
        AppHost.tap(withdraw.findViewById(R.id.tv_send_btn));
        // 50 is within the balance; the confirmation opens only after the server answers, hence
        // the wait.
        StandIn.await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent toConfirm = shadowOf(withdraw).getNextStartedActivity();
        WithdrawalConfirmActivity confirm = Robolectric.buildActivity(WithdrawalConfirmActivity.class, toConfirm).setup().get();
        // The confirmation's list holds a single row.
        assertEquals(1, ((ListView) confirm.findViewById(R.id.lv_list)).getAdapter().getCount());
        AppHost.tap(confirm.findViewById(R.id.tv_confirm_withdrawal));
        StandIn.await(() -> confirm.isFinishing());
        // Confirming finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // the balance screen reloads on the confirmation's broadcast
        StandIn.await(() -> text(balance, R.id.tv_current_balance).equals("150.00"));
        // 200.00 minus 50 gives the awaited 150.00; clicking position 1 of the records opens the
        // new withdrawal's detail.
        ListView records = (ListView) balance.findViewById(R.id.plv_list);
        records.performItemClick(records, 1, 1);
        Intent toDetail = shadowOf(balance).getNextStartedActivity();
        assertEquals(WithdrawalsDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        WithdrawalsDetailActivity detail = Robolectric.buildActivity(WithdrawalsDetailActivity.class, toDetail).setup().get();
        // The detail shows the 50.00 withdrawn and a count of one withdrawal.
        StandIn.await(() -> text(detail, R.id.tv_actual_amount).equals("50.00"));
        assertEquals("1 withdrawals", text(detail, R.id.tv_withdrawals_count));
        // the contact bar is for a failed withdrawal only
        assertFalse(detail.findViewById(R.id.btn_contact_custom).isShown());
    }

    @Test
    public void theAmountFieldTakesTwoDecimalsAndNoZero() {
        // The balance is given directly as 100.0, so these checks need no server answer.
        WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("balance", 100.0)).setup().get();
        EditText amount = (EditText) withdraw.findViewById(R.id.et_withdrawal_amount);
        TextView send = (TextView) withdraw.findViewById(R.id.tv_send_btn);
        // Zero is not a valid amount and leaves the send button off.
        amount.setText("0");
        assertFalse(send.isEnabled());
        // The field keeps two decimals at most, so 1.234 becomes 1.23; a leading dot gets a 0, so
        // .5 becomes 0.5.
        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
        assertTrue(send.isEnabled());
        amount.setText(".5");
        assertEquals("0.5", amount.getText().toString());
        // An empty field turns the button off again.
        amount.setText("");
        assertFalse(send.isEnabled());
    }

    @Test
    public void paymentAndRefundDetailsOfAWithdrawnQuestion() throws Exception {
        // a question to Dr. Lee, paid from the wallet and withdrawn while waiting: the price goes back
        JSONObject order = backend.post("/order/add.json", "did", "101",
                "filesMemo", "{\"diagnoseInfo\":{\"msgs\":[{\"content\":\"A fever for two days.\"}]}}");
        // The order is for doctor 101 with one message in filesMemo; the reply carries its
        // orderId.
        String orderId = order.getString("orderId");
        // Type 1 pays from the wallet; code 0 means success, here and for next_time_ask_order,
        // which withdraws the waiting question.
        assertEquals(0, backend.post("/account_rmb/pay/pay_order.json", "orderId", orderId, "type", "1").getIntValue("code"));
        assertEquals(0, backend.post("/order/next_time_ask_order.json", "orderId", orderId).getIntValue("code"));

        // The refund screen gets the order through a FindDetailBean of type 1 in the intent_data
        // extra.
        FindDetailBean bean = new FindDetailBean();
        bean.orderId = Long.parseLong(orderId);
        bean.type = 1;
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(RouteUrls.refundDetailUrl));
        intent.putExtra("intent_data", bean);
        // Resolving the route URL first checks that the package maps it to RefundDetailActivity.
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(RefundDetailActivity.class.getName(), target.activityInfo.name);
        RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        // The refunded amount equals the paid price, 30.00.
        StandIn.await(() -> text(refund, R.id.tv_actual_amount).equals("30.00"));
        // applied for, then refunded into the wallet
        assertEquals(2, ((android.widget.LinearLayout) refund.findViewById(R.id.ll_content)).getChildCount());
        // The two rows in ll_content are the application and the refund; the money went back to
        // the wallet, and as nothing failed the contact button stays hidden.
        assertEquals("Back to wallet", text(refund, R.id.tv_tradeway_name));
        assertFalse(refund.findViewById(R.id.btn_contact_custom).isShown());

        // in the wallet: the refund on top, the payment below it, which opens the payment's detail
        MyBalanceActivity balance = Robolectric.setupActivity(MyBalanceActivity.class);
        ListView records = (ListView) balance.findViewById(R.id.plv_list);
        // Four adapter rows are awaited; position 2, just below the refund, is the payment.
        StandIn.await(() -> records.getAdapter().getCount() == 4);
        records.performItemClick(records, 2, 2);
        Intent toPay = shadowOf(balance).getNextStartedActivity();
        PayDetailActivity pay = Robolectric.buildActivity(PayDetailActivity.class, toPay).setup().get();
        // The payment detail shows the same 30.00 and names the order by its id.
        StandIn.await(() -> text(pay, R.id.tv_actual_amount).equals("30.00"));
        assertEquals("Order " + orderId, text(pay, R.id.tv_business_id));
    }
}
