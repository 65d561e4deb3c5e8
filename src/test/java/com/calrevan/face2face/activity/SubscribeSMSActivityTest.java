package com.calrevan.face2face.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.calrevan.face2face.Face2FaceFixture;
import com.calrevan.face2face.R;

import org.junit.After;
import org.junit.Before;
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

    private Face2FaceFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new Face2FaceFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void aCodeSentBySmsSubscribesToTheDoctorsSchedule() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeSMSActivity.class);
        intent.putExtra("DoctorId", 101);
        final SubscribeSMSActivity page = Robolectric.buildActivity(SubscribeSMSActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13800000001");
        page.findViewById(R.id.tv_send_sms_code).performClick();
        Face2FaceFixture.waitFor(() -> page.smsCountdown != null);

        page.verifyCodeEdit.setText(fixture.server.store().sentCode("13800000001"));
        page.findViewById(R.id.btn_commit).performClick();
        Face2FaceFixture.waitFor(page::isFinishing);
        assertTrue(fixture.post("/doctor/info.json", "id", "101").getJSONObject("info").getBooleanValue("faceToFaceScheduleSubscribe"));
    }
}
