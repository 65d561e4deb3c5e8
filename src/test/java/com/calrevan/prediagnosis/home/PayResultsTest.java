/*
 * Each test puts an order into one pay state through StandIn, opens the pay page for it with
 * status 5 via open, and checks what the page chooses. A paid order finishes the page and starts
 * the chat. An unpaid one shows DiagnosisPayFragment with countdown, pay and cancel controls, and
 * one with a third-party payment begun shows as paying. A withdrawn paid order shows
 * DiagnosisPayOutFragment with the refund text and a link to its detail.
 */
package com.calrevan.prediagnosis.home;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.fragment.DiagnosisPayFragment;
import com.calrevan.prediagnosis.home.fragment.DiagnosisPayOutFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay page of a consultation as the payment screen opens it when it is done (id, status 5):
 * what it shows follows the order's pay state on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultsTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    /**
     * Runs the page through its full setup; what it then shows depends on the order's state on the
     * server, so each test waits for the outcome it expects.
     */
    private PreDiagnosisPayActivity open(long orderId) {
        Intent intent = new Intent(standIn.app, PreDiagnosisPayActivity.class).putExtra("id", orderId).putExtra("status", 5);
        return Robolectric.buildActivity(PreDiagnosisPayActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidOrderGoesOnToItsChat() throws Exception {
        long orderId = standIn.doctorOrder("A rash on his arm");
        PreDiagnosisPayActivity page = open(orderId);
        // The page finishing marks that it moved on; the chat intent carries the id as a string
        // under NOTIFICATION_DATA, not as a long.
        StandIn.waitFor("the chat", page::isFinishing);
        Intent next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), next.getStringExtra("NOTIFICATION_DATA"));
    }

    @Test
    public void anUnpaidOrderIsOfferedForPayment() throws Exception {
        long orderId = standIn.unpaidOrder("A rash on his arm");
        PreDiagnosisPayActivity page = open(orderId);
        // The fragment is found by its tag and must be a DiagnosisPayFragment, so the wait passes
        // only once the unpaid-order form is attached.
        StandIn.waitFor("the pay form", () -> page.getSupportFragmentManager().findFragmentByTag("DiagnosisPayFragment") instanceof DiagnosisPayFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_count_down).getVisibility());
        assertEquals(page.getString(R.string.goto_pay), ((TextView) page.findViewById(R.id.btn_pay)).getText().toString());
        assertEquals(page.getString(R.string.no_payment), ((TextView) page.findViewById(R.id.common_title_name)).getText().toString());
    }

    @Test
    public void anUnpaidOrderCanBeCancelled() throws Exception {
        long orderId = standIn.unpaidOrder("A rash on his arm");
        PreDiagnosisPayActivity page = open(orderId);
        StandIn.waitFor("the pay form", () -> page.getSupportFragmentManager().findFragmentByTag("DiagnosisPayFragment") instanceof DiagnosisPayFragment);
        // For an unpaid order the title's right area becomes a cancel control; confirming its
        // dialog sets payStatus 2 on the server, which the test reads back by polling.
        assertTrue(page.findViewById(R.id.right_layout).isShown());
        assertEquals(page.getString(R.string.cancel_order), ((TextView) page.findViewById(R.id.right_text)).getText().toString());
        AppHost.tap(page.findViewById(R.id.right_layout));
        // getLatestDialog returns the confirmation that the tap just opened.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        StandIn.waitFor("the order cancelled", () -> standIn.order(orderId).getIntValue("payStatus") == 2);
    }

    @Test
    public void anOrderWithAThirdPartyPaymentOpenShowsAsPaying() throws Exception {
        long orderId = standIn.unpaidOrder("A rash on his arm");
        // The ali_pay_sdk_begin_order call starts a third-party payment while the order stays
        // unpaid, so the button reads paying instead of goto_pay.
        standIn.post("/account_rmb/pay/ali_pay_sdk_begin_order.json", "orderId", String.valueOf(orderId), "type", "1");
        PreDiagnosisPayActivity page = open(orderId);
        StandIn.waitFor("the pay form", () -> page.getSupportFragmentManager().findFragmentByTag("DiagnosisPayFragment") instanceof DiagnosisPayFragment);
        assertEquals(page.getString(R.string.paying), ((TextView) page.findViewById(R.id.btn_pay)).getText().toString());
    }

    @Test
    public void aWithdrawnPaidOrderShowsItsRefund() throws Exception {
        long orderId = standIn.doctorOrder("A rash on his arm");
        // next_time_ask_order withdraws the paid order, which the page then shows as closed with
        // its refund.
        standIn.post("/order/next_time_ask_order.json", "orderId", String.valueOf(orderId));
        PreDiagnosisPayActivity page = open(orderId);
        StandIn.waitFor("the closed order", () -> page.getSupportFragmentManager().findFragmentByTag("DiagnosisPayOutFragment") instanceof DiagnosisPayOutFragment);
        assertFalse(page.findViewById(R.id.iv_split_icon).isShown()); // a doctor's order: no service header
        // the server's refund text, split into the state's title and words
        assertEquals("Refunded", ((TextView) page.findViewById(R.id.tv_status_title)).getText().toString());
        assertEquals("The money paid has gone back to your wallet.", ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        // Here the right area leads to the refund detail screen, started by a data URI whose
        // ending is checked.
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_layout).getVisibility());
        AppHost.tap(page.findViewById(R.id.right_layout));
        Intent next = shadowOf(standIn.app).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().endsWith("refunddetailactivity"));
    }
}
