/*
 * Exercises the add-on registration screens against the StandIn server. offered posts a doctor's
 * offer and wraps the returned orderReservationPlusMsg in an AppointmentMessage extra, the form in
 * which a conversation carries it. myAppointments reads page one of the user's list. The tests
 * take an offer after first hitting the empty-name toast, decline one after the reason prompt,
 * mark an agreed appointment as not kept with a typed reason, and open an appointment consultation
 * first signed out and then signed in. Each outcome is checked against the server's data, not only
 * the screen.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.message.AppointmentMessage;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A doctor's add-on registration: the user takes it with the patient's name and mobile, or declines it with reasons;
 * an appointment taken the user may say they will not keep.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /** Dr. Carol Lee offers Alice an appointment: the message the conversation carries. */
    private Intent offered(Class<?> screen) {
        // beginTime is one day ahead of now, and services is a comma-separated list. Both are sent
        // as strings, like every post argument.
        JSONObject offer = backend.post("/doctor_side/reservation_plus.json", "did", "101", "uid", "1", "place", "Room 3, Springfield Hospital",
                "beginTime", String.valueOf(System.currentTimeMillis() + 86400000L), "services", "1,2", "memo", "Bring the X-ray");
        AppointmentMessage message = new AppointmentMessage();
        // The offer response's nested orderReservationPlusMsg object is converted to
        // AppointmentMsg, the shape the screens read from the extra.
        message.setOrderReservationPlusMsg(offer.getJSONObject("orderReservationPlusMsg").toJavaObject(AppointmentMessage.AppointmentMsg.class));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("eku_client_appointment", message);
    }

    /**
     * Only page one is read. Each test creates at most one appointment, so that page holds all of
     * them.
     */
    private JSONArray myAppointments() {
        return backend.post("/reservation_plus/my_list.json", "pageNo", "1").getJSONObject("page").getJSONArray("result");
    }

    @Test
    public void anOfferTakenForThePatientBecomesAnAppointment() throws Exception {
        AgreeAddRegistrationActivity activity = Robolectric.buildActivity(AgreeAddRegistrationActivity.class,
                offered(AgreeAddRegistrationActivity.class)).setup().get();
        assertTrue(AppHost.visibleTexts(activity).contains("Room 3, Springfield Hospital"));
        AppHost.tap(activity.findViewById(R.id.btn_confirm));
        // Confirming with empty fields is refused on the device, and the name toast appears before
        // anything is sent.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_patient_name)).setText("Alice Example");
        ((EditText) activity.findViewById(R.id.edit_patient_phone)).setText("13800000001");
        AppHost.tap(activity.findViewById(R.id.btn_confirm));
        // The screen finishes once the agree call has come back. Only after that is the user's
        // list read from the server.
        StandIn.await(() -> activity.isFinishing());
        JSONArray mine = myAppointments();
        assertEquals(1, mine.size());
        assertEquals("Alice Example", mine.getJSONObject(0).getString("userName"));
        assertEquals("Dr. Carol Lee", mine.getJSONObject(0).getJSONObject("doctor").getString("name"));
    }

    @Test
    public void anOfferDeclinedWithAReasonIsNoAppointment() throws Exception {
        RefuseAddRegistrationActivity activity = Robolectric.buildActivity(RefuseAddRegistrationActivity.class,
                offered(RefuseAddRegistrationActivity.class)).setup().get();
        AppHost.tap(activity.findViewById(R.id.submit_reason_button));
        // Submitting before any reason is chosen is refused with a prompt toast, and the screen
        // stays open.
        assertEquals("请提出您宝贵的建议，康大会为您提供更好的服务", ShadowToast.getTextOfLatestToast());

        ListView reasons = (ListView) activity.findViewById(R.id.reason_list);
        assertEquals(View.GONE, activity.findViewById(R.id.reasons_edit_container).getVisibility());
        // Clicking the first reason row reveals the edit box, which is checked as GONE before any
        // choice and VISIBLE after.
        reasons.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reasons_edit_container).getVisibility());
        ((EditText) activity.findViewById(R.id.reason_edit)).setText("Too far for us");
        AppHost.tap(activity.findViewById(R.id.submit_reason_button));
        StandIn.await(() -> activity.isFinishing());
        assertEquals(0, myAppointments().size());
        // Besides the empty list, a repeated refuse for the reservation id that the screen held
        // must return a nonzero code.
        assertFalse(backend.post("/reservation_plus/refuse.json", "reservationId",
                String.valueOf(activity.appointmentMessage.getOrderReservationPlusMsg().getReservationId()),
                "refuseReason", "1").getIntValue("code") == 0);
    }

    @Test
    public void theUserSaysWhyAnAppointmentIsNotKept() throws Exception {
        Intent offer = offered(AgreeAddRegistrationActivity.class);
        // The offer intent is built only to reuse its reservation id. The appointment is then
        // agreed directly on the server, not through a screen.
        AppointmentMessage message = (AppointmentMessage) offer.getSerializableExtra("eku_client_appointment");
        String id = String.valueOf(message.getOrderReservationPlusMsg().getReservationId());
        backend.post("/reservation_plus/agree.json", "id", id, "name", "Alice Example", "mobile", "13800000001");
        // Rebuilt with Gson as a ReservationPlus because RejectAppointmentActivity takes that bean
        // as its extra, not the offer message.
        ReservationPlus appointment = new com.google.gson.Gson().fromJson(myAppointments().getJSONObject(0).toJSONString(), ReservationPlus.class);
        RejectAppointmentActivity activity = Robolectric.buildActivity(RejectAppointmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RejectAppointmentActivity.class)
                        .putExtra("eku_client_appointment", appointment)).setup().get();
        AppHost.tap(activity.findViewById(R.id.referral_reject_submit));
        // An empty reason is refused with a prompt, and the typed reason below is what the server
        // must store.
        assertEquals("Please say why", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.referral_reject_reason)).setText("I am ill that day");
        AppHost.tap(activity.findViewById(R.id.referral_reject_submit));
        StandIn.await(() -> activity.isFinishing());
        // Both the sign status and the reason are read from the same first row of the user's list
        // after the screen finishes.
        assertEquals(1, myAppointments().getJSONObject(0).getIntValue("userSignStatus"));
        assertEquals("I am ill that day", myAppointments().getJSONObject(0).getString("userUnsignedReason"));
    }

    @Test
    public void aDoctorsAppointmentConsultationStartsForASignedInUser() throws Exception {
        // The user is signed out first, so the first tap on the appointment row must open
        // TipsActivity rather than start an order.
        com.calrevan.common.AppSettings.setLoginState(false);
        AppointDiagnosisActivity activity = Robolectric.buildActivity(AppointDiagnosisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointDiagnosisActivity.class).putExtra("DoctorID", 101)).setup().get();
        StandIn.await(() -> activity.doctor != null);
        assertTrue(AppHost.visibleTexts(activity).contains("Dr. Carol Lee"));
        // The price is checked as the exact text shown on screen, with its unit suffix included.
        assertTrue(AppHost.visibleTexts(activity).contains("80康币"));
        // signed out: the tips come first
        AppHost.tap(activity.findViewById(R.id.rl_appoint));
        Intent tips = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
        // The diagnosis extra defaults to 0 when missing, so reading 1 shows that the tips screen
        // was told it came from a consultation.
        assertEquals(1, tips.getIntExtra("diagnosis", 0));

        com.calrevan.common.AppSettings.setLoginState(true);
        AppHost.tap(activity.findViewById(R.id.rl_appoint));
        // Once signed in, the order screen starts only after an asynchronous step. The test waits
        // with peek and then takes the intent with get.
        StandIn.await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent order = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.calrevan.prediagnosis.home.activity.TellPatientConditionActivity.class.getName(), order.getComponent().getClassName());
        // The DiagnoseInfo passed on as emptyAppoint must carry the doctor id given to this screen
        // in its DoctorID extra.
        assertEquals(101, ((com.calrevan.common.bean.DiagnoseInfo) order.getSerializableExtra("emptyAppoint")).getDid());
    }
}
