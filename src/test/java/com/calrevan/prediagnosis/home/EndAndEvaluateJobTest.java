/*
 * Checks the end page of ended consultations. PrediagnosisEndActivity loads the order named by the
 * orderId extra and shows the doctor, the advice, whether it is rated, and the buttons that fit
 * how the order was made. Each page is awaited until a known text appears, because its content
 * arrives after setup. The first test rates the doctor from the page, then opens a new page to see
 * the rating the server kept. The second test covers a named-doctor order, an order to all doctors
 * that one took, an order nobody took, and an order the server refuses.
 */
package com.calrevan.prediagnosis.home;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEndActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEvaluateActivity;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A consultation the doctor has ended: its end page with the advice and the buttons of its kind, and
 * rating the doctor from it.
 */
@RunWith(RobolectricTestRunner.class)
public class EndAndEvaluateJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void theEndedConsultationIsShownAndRated() throws Exception {
        long orderId = standIn.doctorOrder("My son coughs at night");
        standIn.take(orderId);
        standIn.doctorFinishes(orderId, "Honey and warm tea before bed");
        // The order id is a long extra named orderId, and the same intent is reused below to open
        // the page again.
        Intent intent = new Intent(standIn.app, PrediagnosisEndActivity.class).putExtra("orderId", orderId);
        PrediagnosisEndActivity end = Robolectric.buildActivity(PrediagnosisEndActivity.class, intent).setup().get();
        StandIn.waitFor("the end page", () -> Screens.texts(end.getWindow().getDecorView()).contains("Dr. Carol Lee"));
        assertTrue(Screens.texts(end.getWindow().getDecorView()).contains("Honey and warm tea before bed"));
        // getVisibility checks only this view, while isShown, used for the buttons, also needs
        // every parent to be visible.
        assertEquals(View.VISIBLE, end.findViewById(R.id.ll_not_evaluate).getVisibility());

        AppHost.tap(end.findViewById(R.id.btn_go_evaluate));
        PrediagnosisEvaluateActivity rate = standIn.follow(PrediagnosisEvaluateActivity.class);
        StandIn.waitFor("the doctor of the order", () -> Screens.texts(rate.getWindow().getDecorView()).contains("Dr. Carol Lee"));
        AppHost.tap(rate.findViewById(R.id.iv_evaluate_good));
        ((EditText) rate.findViewById(R.id.say_sth_evaluating)).setText("Very patient");
        AppHost.tap(rate.findViewById(R.id.btn_evaluate_submit));
        StandIn.waitFor("the rating sent and the page closed", rate::isFinishing);
        // After rating, the status is 3, compared with 1 for the consultation just opened in
        // AskQuestionJobTest.
        assertEquals(3, standIn.order(orderId).getIntValue("prediagnosisStatus"));
        assertEquals("Very patient", standIn.order(orderId).getString("userEvaluation"));

        // the end page opened again shows the rating the server keeps
        PrediagnosisEndActivity again = Robolectric.buildActivity(PrediagnosisEndActivity.class, intent).setup().get();
        StandIn.waitFor("the end page", () -> Screens.texts(again.getWindow().getDecorView()).contains("Dr. Carol Lee"));
        assertFalse(again.findViewById(R.id.btn_go_evaluate).isShown());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_have_evaluate).getVisibility());
        // The rating label is compared with the app's own evaluate_good string, which shows the
        // good choice was kept.
        assertEquals(again.getString(R.string.evaluate_good), ((TextView) again.findViewById(R.id.tv_evaluate_type)).getText().toString());
    }

    @Test
    public void onlyTheButtonsOfTheOrdersKindShow() throws Exception {
        // a consultation with the doctor the user chose: to consult her again
        long orderId = standIn.doctorOrder("My son coughs at night");
        standIn.take(orderId);
        standIn.doctorFinishes(orderId, "Honey and warm tea before bed");
        // endPage waits for Dr. Carol Lee's name, so it only works for orders she took, as both
        // orders here are.
        PrediagnosisEndActivity end = endPage(orderId);
        assertTrue(end.findViewById(R.id.tv_named_referral).isShown());
        assertFalse(end.findViewById(R.id.tv_diagnosis_referral).isShown());
        assertFalse(end.findViewById(R.id.tv_diagnosis_change_doctor).isShown());
        assertFalse(end.findViewById(R.id.tv_check_new_predianosis).isShown());

        // a question to all doctors that a doctor took: to consult her again or change doctor, which
        // offers the services again for the same question
        long taken = standIn.waitingOrder("A rash on his arm");
        standIn.take(taken);
        standIn.doctorFinishes(taken, "A cream twice a day");
        PrediagnosisEndActivity toAll = endPage(taken);
        assertTrue(toAll.findViewById(R.id.tv_diagnosis_referral).isShown());
        assertFalse(toAll.findViewById(R.id.tv_named_referral).isShown());
        AppHost.tap(toAll.findViewById(R.id.tv_diagnosis_change_doctor));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains(toAll.getString(R.string.predianosis_end_change_doctor_title)));
        AppHost.tap(ask.findViewById(R.id.confirm));
        // A one-element array lets the lambda keep the intent it finds, because a local the lambda
        // captures must be effectively final.
        Intent[] choice = new Intent[1];
        StandIn.waitFor("the services to choose from", () -> {
            // Each poll drains every start so far and keeps the latest service picker, so other
            // starts queued before it do not stop the match.
            for (Intent next; (next = shadowOf(standIn.app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(SelectPrediagnosisServiceActivity.class.getName())) {
                    choice[0] = next;
                }
            }
            return choice[0] != null;
        });
        // The service picker receives the finished order's id under EXTRA_OLD_ORDER_ID, which is
        // how the same question is offered again.
        assertEquals(taken, choice[0].getLongExtra(SelectPrediagnosisServiceActivity.EXTRA_OLD_ORDER_ID, 0));

        // a question no doctor has taken is customer service's: no doctor's buttons
        long asked = standIn.waitingOrder("Is a fever of 38.5 high?");
        // No doctor took this order, so endPage cannot be used; this page is awaited by the
        // customer service title instead.
        PrediagnosisEndActivity service = Robolectric.buildActivity(PrediagnosisEndActivity.class,
                new Intent(standIn.app, PrediagnosisEndActivity.class).putExtra("orderId", asked)).setup().get();
        StandIn.waitFor("the end page", () -> Screens.texts(service.getWindow().getDecorView())
                .contains(service.getString(R.string.predianosis_end_title_customer)));
        for (int button : new int[] {R.id.tv_diagnosis_referral, R.id.tv_diagnosis_change_doctor, R.id.tv_named_referral,
                R.id.tv_check_new_predianosis}) {
            assertFalse(service.findViewById(button).isShown());
        }

        // an order the server refuses: the page shows the error with its retry, and no buttons
        PrediagnosisEndActivity refused = Robolectric.buildActivity(PrediagnosisEndActivity.class,
                new Intent(standIn.app, PrediagnosisEndActivity.class).putExtra("orderId", 987654L)).setup().get();
        // Both conditions are polled: the error view shown and the content hidden. isShown on the
        // buttons below is false while any parent of theirs is hidden.
        StandIn.waitFor("the error", () -> refused.findViewById(R.id.lv_status_view).isShown()
                && !refused.findViewById(R.id.rl_content).isShown());
        for (int button : new int[] {R.id.tv_diagnosis_referral, R.id.tv_diagnosis_change_doctor, R.id.tv_named_referral,
                R.id.tv_check_new_predianosis}) {
            assertFalse(refused.findViewById(button).isShown());
        }
    }

    /** The end page of a consultation of Dr. Carol Lee's, once it shows her. */
    private PrediagnosisEndActivity endPage(long orderId) throws Exception {
        // The page is built from a fresh intent carrying only the order id, then returned once it
        // shows the doctor.
        PrediagnosisEndActivity end = Robolectric.buildActivity(PrediagnosisEndActivity.class,
                new Intent(standIn.app, PrediagnosisEndActivity.class).putExtra("orderId", orderId)).setup().get();
        StandIn.waitFor("the end page", () -> Screens.texts(end.getWindow().getDecorView()).contains("Dr. Carol Lee"));
        return end;
    }
}
