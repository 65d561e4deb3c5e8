/*
 * Walks the paid-service path. payPageOfTheSeniorService posts a question, opens the service
 * picker with it, clicks the service at position 1 and returns the controller of the pay page it
 * starts. The tests tap pay and check both the payment screen's intent and the order on the
 * server. They rebuild the pay page from saved state to check that the same order is reused, pay
 * with a coupon and compare the wallet change with the shown total, and check that a chosen
 * doctor's page offers no coupon. The last test retries a payment check after a failed connection.
 */
package com.calrevan.prediagnosis.home;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.activity.PayActivity;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.utils.StringUtils;

import eku.framework.http.HttpClient2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A paid service for the posted question: the pay page shows its price, and confirming creates
 * the unpaid consultation and hands it to the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void thePaidServiceIsOrderedAndGoesToPayment() throws Exception {
        // Searches every text under the decor view, so the check passes wherever 19.9 appears on
        // the page; the joined text also serves as the failure message.
        PreDiagnosisPayActivity pay = payPageOfTheSeniorService().get();
        assertTrue(Screens.texts(pay.getWindow().getDecorView()).toString(),
                Screens.texts(pay.getWindow().getDecorView()).toString().contains("19.9"));

        AppHost.tap(pay.findViewById(R.id.btn_pay));
        StandIn.waitFor("the payment screen", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        Intent payment = shadowOf(standIn.app).getNextStartedActivity();
        // The payment screen is started by a data URI rather than a class, so the intent is
        // checked by its data string, with order_type 6 for this flow.
        assertEquals("eku_activity://android_user/payactivity", payment.getDataString());
        assertEquals(6, payment.getIntExtra("order_type", 0));
        long orderId = payment.getLongExtra("order_id", 0);
        // The order named in the intent must already be on the server as unpaid (payStatus 0),
        // with the price and the question's one message, so the single tap both creates the order
        // and hands it on.
        JSONObject order = standIn.order(orderId);
        assertEquals(0, order.getIntValue("payStatus"));
        assertEquals(19.9, order.getDoubleValue("needPrice"), 0.001);
        assertEquals(19.9, payment.getDoubleExtra("mMoney", 0), 0.001);
        assertEquals(1, order.getJSONArray("msgs").size());
    }

    @Test
    public void aPayPageBroughtBackAfterTheAppWasClosedPaysTheSameOrder() throws Exception {
        ActivityController<PreDiagnosisPayActivity> page = payPageOfTheSeniorService();
        AppHost.tap(page.get().findViewById(R.id.btn_pay));
        StandIn.waitFor("the payment screen", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        // Keeps the order made by the first tap; the rebuilt page must send this same id rather
        // than make a second order.
        long orderId = shadowOf(standIn.app).getNextStartedActivity().getLongExtra("order_id", 0);

        // the system closes the app behind the payment screen; back, the pay page is made anew
        Bundle saved = new Bundle();
        // Takes the controller through pause, saveInstanceState, stop and destroy in that order,
        // filling the Bundle as the system would before closing the app.
        page.pause().saveInstanceState(saved).stop().destroy();
        // A new activity is built from the first one's intent and given the saved Bundle, so only
        // what the page stored in its state can tie it to the earlier order.
        PreDiagnosisPayActivity again = Robolectric.buildActivity(PreDiagnosisPayActivity.class, page.get().getIntent()).setup(saved).get();
        StandIn.waitFor("the pay page", () -> again.findViewById(R.id.btn_pay) != null);
        AppHost.tap(again.findViewById(R.id.btn_pay));
        StandIn.waitFor("the payment screen", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        assertEquals(orderId, shadowOf(standIn.app).getNextStartedActivity().getLongExtra("order_id", 0));
    }

    @Test
    public void theAmountShownWithACouponIsTheAmountCharged() throws Exception {
        // a question to all doctors for the senior doctor's service (19.90), ordered with the coupon
        // "5 off a consultation from 10", which is for such questions only
        long orderId = standIn.post("/order/add.json", "priceConfigId", "2", "couponId", "501",
                "filesMemo", "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":3,\"userType\":1,\"audioPath\":\"question.amr\","
                        + "\"audioTime\":5,\"audioRecognition\":\"A rash on his arm\"}]}}").getLongValue("orderId");
        // The balance is read before paying so that the charge is the difference: 19.90 less the
        // 5.00 coupon gives the 14.90 checked below.
        double before = balance();
        Intent intent = new Intent(standIn.app, PreDiagnosisPayActivity.class).putExtra("id", orderId).putExtra("status", 5);
        PreDiagnosisPayActivity page = Robolectric.buildActivity(PreDiagnosisPayActivity.class, intent).setup().get();
        // tv_result stays empty until the pay form has loaded, so a non-empty text marks the shown
        // total as final.
        StandIn.waitFor("the pay form with the coupon", () -> page.findViewById(R.id.tv_result) != null
                && ((TextView) page.findViewById(R.id.tv_result)).getText().length() > 0);
        String shown = ((TextView) page.findViewById(R.id.tv_result)).getText().toString();

        AppHost.tap(page.findViewById(R.id.btn_pay));
        StandIn.waitFor("the payment screen", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        // The intent the pay page started is built into a real PayActivity, so the wallet payment
        // actually runs.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(standIn.app).getNextStartedActivity()).setup().get();
        StandIn.waitFor("the wallet", () -> pay.findViewById(R.id.rl_confirm_pay).isEnabled());
        AppHost.tap(pay.findViewById(R.id.rl_confirm_pay));
        // Polling payStatus until it is 1 makes sure the balance below is read after the payment
        // went through.
        StandIn.waitFor("the order paid", () -> standIn.order(orderId).getIntValue("payStatus") == 1);
        double charged = before - balance();
        assertEquals(14.9, charged, 0.001);
        // The shown text must equal diag_pay_total filled with StringUtils.formatPrice of the
        // charged amount, which ties the page's figure to the real charge of 14.9.
        assertEquals(page.getString(R.string.diag_pay_total, StringUtils.formatPrice(charged)), shown);
    }

    @Test
    public void aChosenDoctorsConsultationIsOfferedNoCouponForQuestionsToAllDoctors() throws Exception {
        // the pay page as the description screen opens it for Dr. Carol Lee (30.00); the coupon
        // "5 off a consultation from 10" is for questions to all doctors only
        DiagnoseInfo toCarol = new DiagnoseInfo();
        toCarol.setDid(101);
        // Only the doctor id is set and no order id is passed; the page is opened with status 4
        // and the DiagnoseInfo under my_diagnose.
        Intent intent = new Intent(standIn.app, PreDiagnosisPayActivity.class).putExtra("my_diagnose", toCarol).putExtra("status", 4);
        PreDiagnosisPayActivity page = Robolectric.buildActivity(PreDiagnosisPayActivity.class, intent).setup().get();
        StandIn.waitFor("the pay form", () -> page.findViewById(R.id.tv_result) != null
                && ((TextView) page.findViewById(R.id.tv_result)).getText().length() > 0);
        // With no coupon that applies, the coupon row reads no_enable_coupon and the total is the
        // full 30.
        assertEquals(page.getString(R.string.no_enable_coupon), ((TextView) page.findViewById(R.id.tv_coupon_name)).getText().toString());
        assertEquals(page.getString(R.string.diag_pay_total, StringUtils.formatPrice(30)),
                ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aPaymentCheckRetriedAfterAFailureChecksTheConsultation() throws Exception {
        // a consultation with Dr. Carol Lee, paid while the system had closed the payment screen
        long orderId = standIn.doctorOrder("A rash on the arm");
        Intent intent = new Intent(standIn.app, PayActivity.class).putExtra("order_id", orderId).putExtra("order_type", 1)
                .putExtra("mMoney", 30.0);
        // back on the screen, its payment check finds no connection
        String server = HttpClient2.baseUrl;
        HttpClient2.baseUrl = "http://127.0.0.1:9";
        // Passing a Bundle to setup gives the activity a saved state, as for a screen brought back
        // after the system closed it.
        Robolectric.buildActivity(PayActivity.class, intent).setup(new Bundle());
        StandIn.waitFor("the retry question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The real URL is put back before confirming, so the retried check reaches the server and
        // leads on to the consultation's chat.
        HttpClient2.baseUrl = server;
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        StandIn.waitFor("the consultation's chat", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        assertEquals(TalkActivity.class.getName(), shadowOf(standIn.app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The question as the home tab posted it, and the pay page of the service picked for it. */
    private ActivityController<PreDiagnosisPayActivity> payPageOfTheSeniorService() throws Exception {
        // the question as the home tab posted it, and the services it was offered
        AudioMessage question = new AudioMessage();
        question.setMsgType(3);
        question.setUserType(1);
        question.setAudioPath("question.amr");
        question.setAudioTime(5);
        MessageCollection asked = new MessageCollection();
        asked.addCondition(question);
        String memo = "{\"diagnoseInfo\":{\"msgs\":[" + JSONObject.toJSONString(question) + "]}}";
        // The subgroupId from the split_pay_info reply is what links the posted question to the
        // services the picker offers.
        long group = standIn.post("/pub_order/split_pay_info.json", "filesMemo", memo).getJSONObject("user").getLongValue("subgroupId");
        Intent offer = new Intent(standIn.app, SelectPrediagnosisServiceActivity.class)
                .putExtra(SelectPrediagnosisServiceActivity.EXTRA_AUDIO, asked)
                .putExtra(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, group);
        SelectPrediagnosisServiceActivity services = Robolectric.buildActivity(SelectPrediagnosisServiceActivity.class, offer).setup().get();
        ListView list = (ListView) services.findViewById(R.id.contentPanel);
        // All three services must be in the adapter before the click at position 1 can land on a
        // loaded row.
        StandIn.waitFor("the services", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // the senior doctor's service costs 19.9
        list.performItemClick(null, 1, 1);
        // The controller, not just the activity, is returned so that the restore test can take the
        // page through its lifecycle.
        ActivityController<PreDiagnosisPayActivity> page = Robolectric.buildActivity(PreDiagnosisPayActivity.class,
                shadowOf(standIn.app).getNextStartedActivity()).setup();
        PreDiagnosisPayActivity pay = page.get();
        StandIn.waitFor("the pay page", () -> pay.findViewById(R.id.btn_pay) != null);
        return page;
    }

    private double balance() {
        // Asks the server for the wallet balance on each call; called before and after paying.
        return standIn.post("/account_rmb/get_user_rmb_balance.json").getDoubleValue("balance");
    }
}
