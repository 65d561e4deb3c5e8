/*
 * Exercises the waiting room of a question posted to all doctors through the fragments the room
 * swaps in. Each test first posts a recorded question with postQuestion and optionally moves the
 * order on from the doctor side. It then opens the room with open and polls currentFragment until
 * the expected fragment has a view. Finally it taps inside that fragment and checks which activity
 * starts, and what the server now records for the order. Waits are polls because the room learns
 * the order's state asynchronously and may swap fragments after setup.
 */
package com.calrevan.client.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.client.ui.main.fragment.SelectBranchFragment;
import com.calrevan.client.ui.main.fragment.SelectDoctorFragment;
import com.calrevan.client.ui.main.fragment.WaitingFragment;
import com.calrevan.client.ui.main.fragment.WhiteDayFragment;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;
import com.calrevan.prediagnosis.home.activity.UnderwayServiceActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older waiting room of a question posted to all doctors: choosing the service the doctors
 * suggest, choosing the doctor of a visit, the white-day panel's confirmation, and asking again
 * tomorrow when the doctors are busy.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /** Alice posts a recorded question to all doctors: the public order's id. */
    static long postQuestion(StandIn backend, String words) {
        // The question is a single voice message, and audioRecognition carries the words its later
        // screens show.
        JSONObject audio = new JSONObject();
        audio.put("msgType", 3);
        audio.put("userType", 1);
        audio.put("audioPath", "question.amr");
        audio.put("audioTime", 5);
        audio.put("previewAudioTime", 5);
        audio.put("audioRecognition", words);
        JSONObject memo = new JSONObject();
        // The message is serialised and parsed back, so diagnoseInfo holds a JSON object with a
        // msgs array when memo becomes the filesMemo parameter.
        memo.put("diagnoseInfo", JSON.parseObject("{\"msgs\":[" + audio.toJSONString() + "]}"));
        // The public order's id comes back from the split-pay reply under user.subgroupId.
        return backend.post("/pub_order/split_pay_info.json", "filesMemo", memo.toJSONString())
                .getJSONObject("user").getLongValue("subgroupId");
    }

    /**
     * The room reads which order to show from the intent_pub_order_id long extra; setup carries it
     * through to resumed.
     */
    static WaitingRoomActivity open(StandIn backend, long pubOrderId) {
        return Robolectric.buildActivity(WaitingRoomActivity.class,
                new Intent(backend.app, WaitingRoomActivity.class).putExtra("intent_pub_order_id", pubOrderId)).setup().get();
    }

    @Test
    public void theSuggestedConsultationIsChosenAndItsTalkOpens() throws Exception {
        long pubOrderId = postQuestion(backend, "My son coughs at night");
        // This doctor-side step, type 4 with recommendType 1 and percentage 70, must put the room
        // on the service choice, whose large figure then reads 70%.
        backend.post("/doctor_side/pub_order_step.json", "pubOrderId", "" + pubOrderId, "type", "4",
                "recommendType", "1", "percentage", "70");
        WaitingRoomActivity room = open(backend, pubOrderId);
        // A fragment can be current before its view exists, so both conditions are required before
        // views inside it are looked up.
        StandIn.waitFor("the choice of service", () -> room.currentFragment instanceof SelectBranchFragment
                && room.currentFragment.getView() != null);
        assertEquals("70%", ((TextView) room.findViewById(R.id.tv_large_number)).getText().toString());

        // Tapping the suggested option must open the talk and finish the room. The consultation's
        // id is read back from the server to match the talk's NOTIFICATION_DATA extra.
        AppHost.tap(room.findViewById(R.id.ll_select_large));
        StandIn.waitFor("the talk opened", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent talk = shadowOf(room).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        long orderId = backend.post("/pub_order/get_pub_order_info.json", "pubOrderId", "" + pubOrderId)
                .getJSONObject("pubOrderData").getLongValue("orderId");
        assertEquals(String.valueOf(orderId), talk.getStringExtra("NOTIFICATION_DATA"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aDoctorIsChosenForTheVisitWhichTheRoomThenOpens() throws Exception {
        long pubOrderId = postQuestion(backend, "A rash that does not go away");
        // Step type 5 must put the room on the choice of doctors, listed under the user's city.
        backend.post("/doctor_side/pub_order_step.json", "pubOrderId", "" + pubOrderId, "type", "5");
        WaitingRoomActivity room = open(backend, pubOrderId);
        StandIn.waitFor("the doctors of Alice's city", () -> room.currentFragment instanceof SelectDoctorFragment
                && room.currentFragment.getView() != null);
        assertEquals("Springfield", ((TextView) room.findViewById(R.id.tv_city)).getText().toString());
        ViewGroup doctors = (ViewGroup) room.findViewById(R.id.ll_doctors);
        assertEquals("Dr. Carol Lee", ((TextView) doctors.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Tapping the first doctor row books the visit. The server's order type turning 6 is the
        // evidence, polled because the request is asynchronous.
        AppHost.tap(doctors.getChildAt(0));
        StandIn.waitFor("the visit booked", () -> backend.post("/pub_order/get_pub_order_info.json",
                "pubOrderId", "" + pubOrderId).getIntValue("type") == 6);
        // The latest dialog being hidden is taken as the app having handled the booking reply
        // before the push below is sent.
        StandIn.waitFor("the app has the booking's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // the server's push tells the room its order moved on
        LocalBroadcastManager.getInstance(backend.app).sendBroadcast(new Intent("waiting_room_status_update_action"));
        // After the broadcast the room must open the clinic state screen with CLINIC_STATUS 2. If
        // the extra were absent, getIntExtra would return the default 0 and fail the check.
        StandIn.waitFor("the visit opened", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent visit = shadowOf(room).getNextStartedActivity();
        assertEquals(Face2FaceClinicStateActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(2, visit.getIntExtra("CLINIC_STATUS", 0));
    }

    @Test
    public void theWhiteDayConfirmationWaitsForTheDoctors() throws Exception {
        long pubOrderId = postQuestion(backend, "A fever since this evening");
        // With no doctor-side step, the room is expected to show the waiting fragment.
        WaitingRoomActivity room = open(backend, pubOrderId);
        StandIn.waitFor("the waiting screen", () -> room.currentFragment instanceof WaitingFragment
                && room.currentFragment.getView() != null);
        JSONObject data = backend.post("/pub_order/get_pub_order_info.json", "pubOrderId", "" + pubOrderId)
                .getJSONObject("pubOrderData");
        // The white-day panel takes its arguments from the server's order data. The parsed
        // PubOrderData goes under intent_pub_data and the raw pubOrderMessage JSON under
        // msgString.
        Bundle args = new Bundle();
        args.putSerializable("intent_pub_data", JSON.parseObject(data.toJSONString(), PubOrderData.class));
        args.putString("msgString", data.getJSONObject("pubOrderMessage").toJSONString());
        WhiteDayFragment panel = new WhiteDayFragment();
        panel.setArguments(args);
        // The panel replaces the waiting fragment in the room's container by hand. The transaction
        // is flushed so the panel's header can be read at once.
        room.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, panel).commit();
        room.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Our doctors answer from 8:00 to 22:00",
                ((TextView) panel.getView().findViewById(R.id.tv_head)).getText().toString());

        // Confirming must return the room to a waiting fragment with status 2, and the server must
        // then record order type 2.
        AppHost.tap(panel.getView().findViewById(R.id.btn_confirm));
        StandIn.waitFor("the waiting screen again, waiting on", () -> room.currentFragment instanceof WaitingFragment
                && ((WaitingFragment) room.currentFragment).getStatus() == 2 && room.currentFragment.getView() != null);
        assertEquals(2, backend.post("/pub_order/get_pub_order_info.json", "pubOrderId", "" + pubOrderId).getIntValue("type"));
    }

    @Test
    public void whenTheDoctorsAreBusyTheQuestionIsKeptForTomorrow() throws Exception {
        long pubOrderId = postQuestion(backend, "Trouble sleeping");
        // Step type 8 must leave the room on the waiting fragment with status 3, where the
        // ask-again-tomorrow option is offered.
        backend.post("/doctor_side/pub_order_step.json", "pubOrderId", "" + pubOrderId, "type", "8");
        WaitingRoomActivity room = open(backend, pubOrderId);
        StandIn.waitFor("the busy doctors' choice", () -> room.currentFragment instanceof WaitingFragment
                && room.currentFragment.getView() != null);
        assertEquals(3, ((WaitingFragment) room.currentFragment).getStatus());

        // The tomorrow tap must finish the room and start the under-way service screen. That start
        // is read from the application's shadow.
        AppHost.tap(room.findViewById(R.id.tv_tomorrow_come));
        StandIn.waitFor("the room closed", room::isFinishing);
        assertEquals(UnderwayServiceActivity.class.getName(),
                shadowOf(backend.app).getNextStartedActivity().getComponent().getClassName());
        JSONObject closed = backend.post("/pub_order/get_pub_order_info.json", "pubOrderId", "" + pubOrderId);
        assertEquals(9, closed.getIntValue("type"));
        // opened again, the room says why the question closed
        WaitingRoomActivity again = open(backend, pubOrderId);
        // Opening the room again on the closed order shows the close text only after the order is
        // fetched, hence the poll for the view itself.
        StandIn.waitFor("the closed question", () -> again.findViewById(R.id.tv_close_body) != null);
        assertEquals("You chose to ask again tomorrow: your question is kept for you",
                ((TextView) again.findViewById(R.id.tv_close_body)).getText().toString());
    }
}
