/*
 * Opens the day-and-time page with the booking info passed in the intent rather than fetched, plus
 * a price map stored in settings. It then checks which day is chosen, which time slots accept
 * clicks, and what the accept button does with and without a chosen slot. The environment, face
 * context and settings must be set up before the activity is built.
 */
package com.calrevan.face2face.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.Face2FaceModel;
import com.calrevan.face2face.FaceContext;
import com.calrevan.face2face.R;
import com.calrevan.face2face.entity.Face2FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing the day and time of a visit: the requested day, or the first day that has times when it
 * has none; only free times can be picked; accepting the doctor's invitation needs a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Face2FaceSendScheduleTest {

    /**
     * Two days: the first has no schedules, and the second has slot 11 with status 2 and slot 12
     * with status 1. Both slots are at the same hospital and room.
     */
    private static final String DAYS = "[{\"dateInt\":20261217,\"weekStr\":\"Thu\",\"scheduleCount\":0},"
            + "{\"dateInt\":20261218,\"weekStr\":\"Fri\",\"scheduleCount\":1,\"scheduleTables\":["
            + "{\"id\":11,\"dateInt\":20261218,\"beginTime\":1797570000000,\"endTime\":1797573000000,\"status\":2,"
            + "\"hospitalName\":\"General\",\"hospitalAddress\":\"1 Main Street\",\"roomAddress\":\"Room 2\"},"
            + "{\"id\":12,\"dateInt\":20261218,\"beginTime\":1797573600000,\"endTime\":1797576600000,\"status\":1,"
            + "\"hospitalName\":\"General\",\"hospitalAddress\":\"1 Main Street\",\"roomAddress\":\"Room 2\"}]}]";

    @Test
    public void theDayWithTimesIsChosenOnlyAFreeTimeCanBePickedAndItIsHandedOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.init(app, "robolectric-udid");
        FaceContext.setContext(app);
        // The settings instance is obtained before the key is written.
        AppSettings.getInstance();
        // The service price map that the page reads, with type 1 priced at 80.
        AppSettings.putKeyValue("FACE_TO_FACE_ORDER_SERVICE_TYPE_MAP_NEW", "{\"1\":{\"name\":\"Consultation\",\"price\":80}}");
        Face2FaceInfo info = JSON.parseObject("{\"contacts\":[],\"faceToFaceOrder\":{\"id\":5,\"faceToFaceStatus\":1,\"createUserType\":1},"
                + "\"dayScheduleTables\":" + DAYS + "}", Face2FaceInfo.class);
        Doctor doctor = new Doctor();
        doctor.setId(101);
        Intent intent = new Intent(app, Face2FaceSendActivity.class);
        // This action tells the page to use the info passed here instead of loading it.
        intent.putExtra("action", "eku_client_get_face2face_has_info");
        intent.putExtra("face2FaceInfo", info);
        intent.putExtra("doctor", doctor);
        // The first day is requested, but it has no times. The page moves to the second day, which
        // is why both of that day's slots appear in the time grid.
        intent.putExtra("selectDate", 20261217);
        Face2FaceSendActivity page = Robolectric.buildActivity(Face2FaceSendActivity.class, intent).setup().get();

        GridView days = (GridView) page.findViewById(R.id.gv_appointment_date);
        GridView times = (GridView) page.findViewById(R.id.rgv_time_quantum);
        assertEquals(2, days.getAdapter().getCount());
        assertEquals(2, times.getAdapter().getCount());

        AppHost.tap(page.findViewById(R.id.btn_accept));
        // Accepting without a chosen time only shows this toast and starts nothing.
        assertEquals("请选择会面时间！", ShadowToast.getTextOfLatestToast());

        View taken = times.getAdapter().getView(0, null, times).findViewById(R.id.bt_time_quantum);
        // The status 2 slot gets no click listener, while the status 1 slot does, so only that one
        // can be picked.
        assertFalse(taken.hasOnClickListeners());
        View free = times.getAdapter().getView(1, null, times).findViewById(R.id.bt_time_quantum);
        assertTrue(free.hasOnClickListeners());
        free.performClick();
        // Picking a time reveals the meeting address. Its text joins the hospital address, the
        // hospital name in brackets, and the room.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_meeting_address).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_meet_schedul_appointment_address)).getText().toString()
                .contains("1 Main Street(General) Room 2"));

        AppHost.tap(page.findViewById(R.id.btn_accept));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChoiceContactorActivity.class.getName(), next.getComponent().getClassName());
        Face2FaceModel model = (Face2FaceModel) next.getSerializableExtra("faceToFaceModel");
        // The handed-on model carries the picked slot, id 12, and service type 1 from the price
        // map.
        assertEquals(12, model.getScheduleTimeQuantumModel().getId());
        assertEquals(1, model.getFace2FaceServiceModel().getRewardType());
    }
}
