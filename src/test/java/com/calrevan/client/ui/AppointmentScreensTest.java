/*
 * Sets up an agreed appointment through the server's doctor and user endpoints, then drives the
 * appointment list, its detail screen and the thanks screen. The @Before step creates an offer,
 * agrees it for user 1, and rebuilds the first row of my_list as a ReservationPlus so it can
 * travel as an intent extra. The list test opens the detail screen from a row click and checks
 * that a local broadcast reloads the list. The thanks test follows the doctor, sends flowers, and
 * reads the flower count back from the server.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My appointments: the list, an appointment's details, and thanking its doctor with flowers. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentScreensTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();
    /**
     * Filled by agreedAppointment before each test. Only the thanks test uses it, passing it on as
     * the appointment extra.
     */
    private ReservationPlus appointment;

    /** Dr. Carol Lee offered Alice an appointment and she took it. */
    @Before
    public void agreedAppointment() {
        // beginTime is now plus 86400000 milliseconds, one day ahead. It is passed as text because
        // every post argument is a string pair.
        JSONObject offer = backend.post("/doctor_side/reservation_plus.json", "did", "101", "uid", "1", "place", "Room 3",
                "beginTime", String.valueOf(System.currentTimeMillis() + 86400000L), "services", "1");
        backend.post("/reservation_plus/agree.json", "id", offer.getString("reservationId"), "name", "Alice Example", "mobile", "13800000001");
        // fastjson extracts the first row and Gson rebuilds it as the app's bean from that row's
        // JSON text.
        appointment = new com.google.gson.Gson().fromJson(backend.post("/reservation_plus/my_list.json", "pageNo", "1")
                .getJSONObject("page").getJSONArray("result").getJSONObject(0).toJSONString(), ReservationPlus.class);
    }

    @Test
    public void myAppointmentsListAndOneOpensItsDetails() throws Exception {
        AppointmentActivity list = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)).setup().get();
        // The list loads from the server after setup, so its size is polled rather than read at
        // once.
        StandIn.await(() -> list.reservations.size() == 1);
        ListView rows = list.listView;
        // The position passed is the header count, so the first data row is clicked however many
        // headers the list has.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AppointmentDetailActivity.class.getName(), open.getComponent().getClassName());

        AppointmentDetailActivity detail = Robolectric.buildActivity(AppointmentDetailActivity.class, open).setup().get();
        assertEquals("Dr. Carol Lee", ((android.widget.TextView) detail.findViewById(R.id.doctor_name_text)).getText().toString());
        assertEquals("Room 3", ((android.widget.TextView) detail.findViewById(R.id.srem_intendedDepartmentaddress)).getText().toString());
        AppHost.tap(detail.findViewById(R.id.srembtn_rejectAppointBtn));
        // Tapping reject on the detail screen is only checked for the screen it starts.
        assertEquals(RejectAppointmentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // an appointment changed elsewhere: the list loads again
        list.reservations.clear();
        // The list was cleared by hand just before, so its size returning to one proves that this
        // broadcast caused a fresh load.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("eku_client_appointment_action"));
        StandIn.await(() -> list.reservations.size() == 1);
    }

    @Test
    public void theDoctorOfAnAppointmentIsThankedWithFlowers() throws Exception {
        ThanksForDoctorActivity thanks = Robolectric.buildActivity(ThanksForDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThanksForDoctorActivity.class).putExtra("DoctorID", 101)
                        .putExtra("eku_client_evaluate", "eku_client_evaluate").putExtra("eku_client_appointment", appointment)).setup().get();
        // The doctor is fetched asynchronously after setup, so the test waits for it before
        // reading the screen's texts.
        StandIn.await(() -> thanks.doctor != null);
        assertTrue(AppHost.visibleTexts(thanks).contains("Dr. Carol Lee"));
        AppHost.tap(thanks.findViewById(R.id.attentionLayout));
        StandIn.await(() -> thanks.doctor.isAttention());
        // Tapping ivEva3 is expected to finish the screen, with the server then holding 3 in
        // smallRedFlower, as read back below.
        AppHost.tap(thanks.findViewById(R.id.ivEva3));
        StandIn.await(() -> thanks.isFinishing());
        assertEquals(3, backend.post("/reservation_plus/my_list.json", "pageNo", "1")
                .getJSONObject("page").getJSONArray("result").getJSONObject(0).getIntValue("smallRedFlower"));
    }
}
