/*
 * Posts a recorded question and has doctor 101 admit it through the doctor-side step of type 7. It
 * then opens the waiting room for that order. The test checks that the admitting doctor's panel
 * shows the doctor's name, and that tapping it finishes the room and opens the talk of the
 * consultation the admission created. The panel appears only after the room loads the order, so
 * the test polls for its enter view before reading anything.
 */
package com.calrevan.client.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older waiting room when a doctor admits the question posted to all doctors: the doctor's
 * panel, and a tap that enters the consultation made for him.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorAdmissionsTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void theAdmittingDoctorIsShownAndEntersTheTalk() throws Exception {
        // The memo is built as a string, but it has the same diagnoseInfo.msgs shape as one built
        // from JSON objects.
        JSONObject audio = JSON.parseObject("{\"msgType\":3,\"userType\":1,\"audioPath\":\"q.amr\",\"audioTime\":5,"
                + "\"previewAudioTime\":5,\"audioRecognition\":\"My son coughs at night\"}");
        String memo = "{\"diagnoseInfo\":{\"msgs\":[" + audio.toJSONString() + "]}}";
        // The id is kept as a string for the form parameters of the later requests, and parsed to
        // a long only for the room's intent extra.
        String pubOrderId = backend.post("/pub_order/split_pay_info.json", "filesMemo", memo)
                .getJSONObject("user").getString("subgroupId");
        backend.post("/doctor_side/pub_order_step.json", "pubOrderId", pubOrderId, "type", "7", "did", "101");
        WaitingRoomActivity room = Robolectric.buildActivity(WaitingRoomActivity.class,
                new Intent(backend.app, WaitingRoomActivity.class).putExtra("intent_pub_order_id", Long.parseLong(pubOrderId)))
                .setup().get();
        StandIn.waitFor("the doctor's panel", () -> room.findViewById(R.id.ll_enter_diagnosis) != null);
        assertEquals("Dr. Carol Lee", ((TextView) room.findViewById(R.id.tv_name)).getText().toString());

        AppHost.tap(room.findViewById(R.id.ll_enter_diagnosis));
        // No wait follows the tap, so finishing the room and starting the talk must both happen
        // during the click itself.
        assertTrue(room.isFinishing());
        Intent talk = shadowOf(room).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        // The consultation's id exists only on the server, so it is read back there to compare
        // with the talk's NOTIFICATION_DATA extra.
        long orderId = backend.post("/pub_order/get_pub_order_info.json", "pubOrderId", pubOrderId)
                .getJSONObject("pubOrderData").getLongValue("orderId");
        assertEquals(String.valueOf(orderId), talk.getStringExtra("NOTIFICATION_DATA"));
    }
}
