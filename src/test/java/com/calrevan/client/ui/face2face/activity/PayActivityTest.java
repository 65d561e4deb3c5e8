/*
 * Pays a consultation order through the pay screen, with a host that is started and logged in
 * before each test and stopped after it. The setup creates an order for doctor 101, and
 * openPayScreen reaches the screen by its deep-link URI with an amount of 30. One test pays from
 * the wallet and checks the balance, the order's pay status and the chat that opens. The other
 * chooses Alipay, gets an unpaid answer, and checks that nothing changed.
 */
package com.calrevan.client.ui.face2face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying a consultation from the wallet on the pay screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * The host is built anew in setUp and stopped in tearDown, so each test has its own backend
     * state.
     */
    private AppHost host;
    /**
     * This is the order created in setUp, and both the pay intent and the info queries use it.
     */
    private long orderId;

    @Before
    public void setUp() {
        host = AppHost.start();
        host.logIn("13800000001", "secret1");
        // The filesMemo is a JSON string with one message of type 6, read as the consultation's
        // description. A code of 0 means the order was created.
        JSONObject order = host.post("/order/add.json", "did", "101",
                "filesMemo", "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":6,\"msgContent\":\"A cough for three days\"}]}}");
        assertEquals(0, order.getIntValue("code"));
        orderId = order.getLongValue("orderId");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity openPayScreen() {
        // The screen is opened through its deep-link URI, not by class. The assertion below
        // confirms that the URI resolves to PayActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("eku_activity://android_user/payactivity"));
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", 1);
        // The amount to pay is 30, so a wallet payment from the displayed 200.00 leaves 170.
        intent.putExtra("mMoney", 30.0);
        return host.open(intent);
    }

    private double balance() {
        return host.post("/account_rmb/get_user_rmb_balance.json").getDoubleValue("balance");
    }

    @Test
    public void walletPaysTheOrderAndOpensItsChat() {
        Activity pay = openPayScreen();
        assertTrue(pay instanceof PayActivity);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_remaining_money).getVisibility());
        // The displayed balance is compared after the currency sign and surrounding spaces are
        // removed.
        assertEquals("200.00", ((TextView) pay.findViewById(R.id.tv_remaining_money)).getText().toString().replace("¥", "").trim());
        assertTrue(pay.findViewById(R.id.rl_confirm_pay).isEnabled());

        AppHost.tap(pay.findViewById(R.id.rl_confirm_pay));
        host.idle();
        // The wallet drops by the order's 30: 200 − 30 = 170. The order's payStatus becomes 1.
        assertEquals(170.0, balance(), 0.001);
        assertEquals(1, host.post("/order/info_simple.json", "orderId", String.valueOf(orderId))
                .getJSONObject("info").getIntValue("payStatus"));
        // The chat is started from the application context, so the application's shadow is asked
        // for it. Its NOTIFICATION_DATA is the order id as a string.
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), next.getStringExtra("NOTIFICATION_DATA"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anAlipayPaymentAnsweredUnpaidLeavesTheOrderUnpaidAndTheScreenOpen() {
        Activity pay = openPayScreen();
        // Selecting the Alipay row before confirming routes the payment away from the wallet.
        AppHost.tap(pay.findViewById(R.id.rl_zhifubao));
        AppHost.tap(pay.findViewById(R.id.rl_confirm_pay));
        host.idle();
        assertEquals(0, host.post("/order/info_simple.json", "orderId", String.valueOf(orderId))
                .getJSONObject("info").getIntValue("payStatus"));
        // Because the answer is unpaid, the order stays at payStatus 0, the wallet stays at 200,
        // and the screen is not finished.
        assertEquals(200.0, balance(), 0.001);
        assertFalse(pay.isFinishing());
        // the toast of its own view that tells the payment was not made
        assertEquals(pay.getString(R.string.pay_cancel), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
