package com.calrevan.face2face.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.calrevan.face2face.Face2FaceFixture;
import com.calrevan.face2face.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorDetailNewActivityTest {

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
    public void showsTheDoctorFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailNewActivity.class);
        intent.putExtra("DoctorId", 101);
        ActivityController<DoctorDetailNewActivity> controller = Robolectric.buildActivity(DoctorDetailNewActivity.class, intent).setup();
        final DoctorDetailNewActivity activity = controller.get();
        Face2FaceFixture.waitFor(() -> activity.doctor != null);
        assertEquals(activity.doctor.getName(), ((TextView) activity.findViewById(R.id.doctor_name)).getText().toString());
    }
}
