package com.calrevan.client.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.common.bean.Doctor;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older "a doctor admits you" panel, in the waiting room whose talk it opens (the built room
 * itself never shows it): the doctor's name, and a tap that enters the consultation.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorAdmissionsTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void theAdmittingDoctorIsShownAndEntersTheTalk() throws Exception {
        long orderId = backend.waitingOrder("My son coughs at night");
        WaitingRoomActivity room = Robolectric.buildActivity(WaitingRoomActivity.class,
                new Intent(backend.app, WaitingRoomActivity.class).putExtra("intent_pub_order_id", orderId)).setup().get();
        Doctor doctor = new Doctor();
        doctor.setName("Dr. Carol Lee");
        doctor.setHospitalName("City Hospital");
        PubOrderData data = new PubOrderData();
        data.setOrderId(orderId);
        data.setDoctor(doctor);
        Bundle args = new Bundle();
        args.putSerializable("intent_pub_data", data);
        DoctorAdmissionsFragment panel = new DoctorAdmissionsFragment();
        panel.setArguments(args);
        room.getSupportFragmentManager().beginTransaction()
                .replace(com.calrevan.prediagnosis.R.id.ll_content, panel).commit();
        room.getSupportFragmentManager().executePendingTransactions();

        assertEquals("Dr. Carol Lee", ((TextView) panel.getView().findViewById(com.calrevan.client.R.id.tv_name)).getText().toString());
        AppHost.tap(panel.getView().findViewById(com.calrevan.client.R.id.ll_enter_diagnosis));
        assertTrue(room.isFinishing());
        Intent talk = shadowOf(room).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), talk.getStringExtra("NOTIFICATION_DATA"));
    }
}
