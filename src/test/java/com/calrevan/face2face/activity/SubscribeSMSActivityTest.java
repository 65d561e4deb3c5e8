package com.calrevan.face2face.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import backend.StandIn;

import com.calrevan.face2face.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Asking for a text when a doctor opens new clinic time: code by SMS, then the subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeSMSActivityTest {

    @Rule
    public final StandIn fixture = StandIn.appStarted();

    @Test
    public void aCodeSentBySmsSubscribesToTheDoctorsSchedule() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeSMSActivity.class);
        // The extra carries the doctor id, 101, which is the id the final check asks about.
        intent.putExtra("DoctorId", 101);
        final SubscribeSMSActivity page = Robolectric.buildActivity(SubscribeSMSActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13800000001");
        AppHost.tap(page.findViewById(R.id.tv_send_sms_code));
        // A non-null countdown is taken as the sign that the code request has gone out. Reading
        // the stored code before that could find none.
        StandIn.await(() -> page.smsCountdown != null);

        page.verifyCodeEdit.setText(fixture.server.store().sentCode("13800000001"));
        AppHost.tap(page.findViewById(R.id.btn_commit));
        // The screen finishing is the sign that the commit's answer came back.
        StandIn.await(page::isFinishing);
        assertTrue(fixture.post("/doctor/info.json", "id", "101").getJSONObject("info").getBooleanValue("faceToFaceScheduleSubscribe"));
    }
}
