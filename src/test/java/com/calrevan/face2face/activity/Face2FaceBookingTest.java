/*
 * Follows one booking from the doctor page through the day-and-time page, the contact choice and
 * the order state page, up to the intent that opens payment. Each screen's outgoing intent is
 * captured and used to build the next screen, so the extras handed between pages are checked at
 * every step. The order created on the server is then fetched, and the amount handed to payment is
 * compared against it.
 */
package com.calrevan.face2face.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceModel;
import com.calrevan.common.bean.ScheduleTimeQuantumModel;
import com.calrevan.face2face.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Booking a visit from a doctor's page: day and time, the patient, confirming the order, and the
 * hand-over to the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Face2FaceBookingTest {

    @Rule
    public final StandIn fixture = StandIn.appStarted();

    /**
     * Waits until the activity has started something, then pops that intent. Peek leaves it queued
     * while get removes it, so repeated calls return started activities one by one in order.
     */
    private static Intent next(Activity activity) throws Exception {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bookingFromTheDoctorsPageCreatesTheVisitAndOpensPayment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailNewActivity.class);
        intent.putExtra("DoctorId", 101);
        final DoctorDetailNewActivity detail = Robolectric.buildActivity(DoctorDetailNewActivity.class, intent).setup().get();
        StandIn.await(() -> detail.doctor != null);
        AppHost.tap(detail.findViewById(R.id.btn_appointment_clinic));

        // the day and time page opens on the day chosen on the doctor's page
        Intent sendIntent = next(detail);
        assertEquals(Face2FaceSendActivity.class.getName(), sendIntent.getComponent().getClassName());
        Doctor doctor = (Doctor) sendIntent.getSerializableExtra("doctor");
        int day = sendIntent.getIntExtra("selectDate", -1);
        // The day handed on must be the dateInt of whichever schedule day the doctor page's
        // adapter has selected.
        assertEquals(detail.scheduleModels.get(detail.scheduleAdapter.selectedPosition).getDateInt(), day);

        // the page offers that day's times; a free one and the next step hand on the doctor, the
        // time and the service
        final Face2FaceSendActivity send = Robolectric.buildActivity(Face2FaceSendActivity.class, sendIntent).setup().get();
        final GridView times = (GridView) send.findViewById(R.id.rgv_time_quantum);
        StandIn.await(() -> times.getAdapter().getCount() > 0);
        // Walks the time adapter to the first slot whose status is free, since only free slots
        // respond to a click.
        int free = 0;
        while (((ScheduleTimeQuantumModel) times.getAdapter().getItem(free)).getStatus() != ScheduleTimeQuantumModel.STATUS_FREE) {
            free++;
        }
        times.getAdapter().getView(free, null, times).findViewById(R.id.bt_time_quantum).performClick();
        AppHost.tap(send.findViewById(R.id.btn_next_step));
        Intent contactIntent = next(send);
        assertEquals(ChoiceContactorActivity.class.getName(), contactIntent.getComponent().getClassName());
        Face2FaceModel model = (Face2FaceModel) contactIntent.getSerializableExtra("faceToFaceModel");
        assertEquals(doctor.getId(), model.getDoctor().getId());
        // The chosen slot's begin time, formatted as yyyyMMdd with a fixed locale, must equal the
        // integer day passed from the doctor page. This ties the time slot back to the day chosen
        // earlier.
        assertEquals(String.valueOf(day), new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(model.getScheduleTimeQuantumModel().getBeginTime()));
        assertEquals(1, model.getFace2FaceServiceModel().getRewardType());

        Activity contacts = Robolectric.buildActivity(ChoiceContactorActivity.class, contactIntent).setup().get();
        // The contact page's next step is tapped without choosing anyone, so it proceeds with
        // whatever contact it selects by default.
        AppHost.tap(contacts.findViewById(R.id.btn_next_step1));

        Intent stateIntent = next(contacts);
        assertEquals(Face2FaceClinicStateActivity.class.getName(), stateIntent.getComponent().getClassName());
        final Activity state = Robolectric.buildActivity(Face2FaceClinicStateActivity.class, stateIntent).setup().get();
        final View pay = state.findViewById(R.id.btn_finish);
        // The pay button is tapped only after the result text has been filled, since the order is
        // created asynchronously and its id is needed for payment.
        StandIn.await(() -> ((android.widget.TextView) state.findViewById(R.id.tv_pay_result)).getText().length() > 0);
        Thread.sleep(600);
        AppHost.tap(pay);

        Intent payIntent = next(state);
        assertEquals("eku_activity://android_user/payactivity", payIntent.getDataString());
        long orderId = payIntent.getLongExtra("order_id", 0);
        assertTrue(orderId > 0);
        JSONObject order = fixture.post("/face_to_face/pay_info.json", "faceToFaceOrderId", String.valueOf(orderId)).getJSONObject("order");
        assertNotNull(order);
        assertEquals(101, order.getJSONObject("doctor").getIntValue("id"));
        JSONObject coupon = order.getJSONObject("orderCouponInfo");
        // The expected amount is the coupon's total when the order carries coupon info, and
        // otherwise the plain user price. The intent's money extra must match it to within a
        // thousandth.
        double toPay = coupon != null ? coupon.getDoubleValue("totalMoney") : order.getJSONObject("userPriceVo").getDoubleValue("price");
        assertEquals(toPay, payIntent.getDoubleExtra("mMoney", 0), 0.001);
    }
}
