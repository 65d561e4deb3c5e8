/*
 * Tests the chat of a consultation using orders made through the StandIn rule. waitingOrder or
 * doctorOrder creates the order, take plus doctorSays or doctorFinishes act for the doctor, and
 * TalkActivity is opened as the order's notification would open it. Messages the doctor sends
 * after the chat is open are brought in by syncAlarm, which fires the alarm left by SyncService.
 * Results are checked on screen through Screens' text walks and on the server through
 * say_history.json and the Past services page.
 */
package com.calrevan.prediagnosis.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import backend.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.ui.service.SyncService;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.database.DatabaseHelper;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEvaluateActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import eku.dorvonia.record.AudioRecordType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat of a consultation a doctor has taken: the doctor's card and messages show, a recording is
 * sent; the doctor's end offers the rating in the chat, and Past services tells whether it is rated.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void theDoctorsReplyShowsAndARecordingIsSent() throws Exception {
        long orderId = standIn.waitingOrder("My son coughs at night");
        standIn.take(orderId);
        standIn.doctorSays(orderId, "How old is he?");
        // as the notification of the doctor's reply opens it
        Intent intent = new Intent(standIn.app, TalkActivity.class).putExtra("action", "com.calrevan.client.ui.TALK")
                .putExtra("NOTIFICATION_DATA", String.valueOf(orderId));
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        // The list may not exist yet when polling starts, so the null check comes before its rows
        // are read.
        StandIn.waitFor("the doctor's reply", () -> talk.findViewById(R.id.lv_talk_content) != null
                && Screens.rowTexts((ListView) talk.findViewById(R.id.lv_talk_content)).contains("How old is he?"));
        // the card of the doctor who took it (a doctor's, not customer service's: with the hospital)
        List<String> rows = Screens.rowTexts((ListView) talk.findViewById(R.id.lv_talk_content));
        // rows.toString() is the failure message, so a failing run prints every row text.
        assertTrue(rows.toString(), rows.contains("Dr. Carol Lee") && rows.contains("Springfield General Hospital"));

        // holding the talk button starts the recorder, which this host lacks: the app asks for the microphone
        int[] at = new int[2];
        View mic = talk.findViewById(R.id.tv_micorphone);
        mic.getLocationInWindow(at);
        float x = at[0] + mic.getWidth() / 2f;
        float y = at[1] + mic.getHeight() / 2f;
        talk.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        talk.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        StandIn.waitFor("the microphone asked for", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(talk.getString(R.string.record_tip)));

        // where the recorder writes
        File recording = new File(StoragePaths.AUDIO_DIR, "answer.amr");
        // The file is placed where the recorder writes before the callbacks run, because
        // onRecordFinished is given this file.
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        talk.onRecordStarted();
        // 3000 ms is the 3 seconds sentAudio looks for. Started is called before finished, in the
        // order a recorder would call them.
        talk.onRecordFinished(recording, 3000, AudioRecordType.AMR);
        StandIn.waitFor("the recording sent", () -> sentAudio(orderId) != null);
        // A non-empty audioSerPath is what shows the recording itself reached the server, not just
        // a message about it.
        assertTrue(sentAudio(orderId).getString("audioSerPath").length() > 0);
    }

    @Test
    public void aReplySentWhileTheChatIsOpenShowsInIt() throws Exception {
        long orderId = standIn.waitingOrder("My son coughs at night");
        standIn.take(orderId);
        // a fresh install's chat: no messages kept from an earlier test's order of the same id
        DatabaseHelper.getInstance().getOpenDatabase().execSQL("drop table if exists "
                + DatabaseHelper.getTableName("message") + "_" + orderId);
        TalkActivity talk = chatWithTheDoctorsCard(orderId);

        // The reply is made after the chat has loaded and shows the doctor's card, so the chat has
        // not loaded it yet; syncAlarm is what brings it in.
        standIn.doctorSays(orderId, "Does he have a fever?");
        syncAlarm();
        StandIn.waitFor("the reply in the open chat", () -> Screens.rowTexts((ListView) talk.findViewById(R.id.lv_talk_content))
                .contains("Does he have a fever?"));
        // The server's last message confirms that the reply shown is the newest one it holds.
        assertEquals("Does he have a fever?", lastMessage(orderId).getString("text"));
    }

    @Test
    public void theDoctorsEndInTheOpenChatOffersTheRating() throws Exception {
        long orderId = standIn.doctorOrder("A rash on his arm");
        standIn.take(orderId);
        TalkActivity talk = chatWithTheDoctorsCard(orderId);

        standIn.doctorFinishes(orderId, "Zinc cream twice a day");
        syncAlarm();
        // status_content may be missing until the end arrives, so the null check comes before
        // isShown.
        StandIn.waitFor("the rate action", () -> talk.findViewById(R.id.status_content) != null
                && talk.findViewById(R.id.status_content).isShown());
        assertFalse(talk.findViewById(R.id.tv_micorphone).isShown());
        // Before the rating, Past services shows this consultation with the not-rated label.
        assertTrue(pastServices().contains(talk.getString(R.string.no_evaluate)));

        AppHost.tap(talk.findViewById(R.id.status_img));
        PrediagnosisEvaluateActivity rate = standIn.follow(PrediagnosisEvaluateActivity.class);
        StandIn.waitFor("the doctor of the order", () -> Screens.texts(rate.getWindow().getDecorView()).contains("Dr. Carol Lee"));
        AppHost.tap(rate.findViewById(R.id.iv_evaluate_good));
        AppHost.tap(rate.findViewById(R.id.btn_evaluate_submit));
        StandIn.waitFor("the rating sent and the page closed", rate::isFinishing);
        // A new Past services page is built for this check, so it shows the completed state the
        // server now holds.
        assertTrue(pastServices().contains(talk.getString(R.string.completed)));
    }

    /** The open chat of the order, as its notification opens it, once it shows the doctor's card. */
    private TalkActivity chatWithTheDoctorsCard(long orderId) throws Exception {
        Intent intent = new Intent(standIn.app, TalkActivity.class).putExtra("action", "com.calrevan.client.ui.TALK")
                .putExtra("NOTIFICATION_DATA", String.valueOf(orderId));
        // The activity is set up with the notification's action and order id, and the wait below
        // holds until the doctor's card is among the rows.
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
        StandIn.waitFor("the doctor's card", () -> talk.findViewById(R.id.lv_talk_content) != null
                && Screens.rowTexts((ListView) talk.findViewById(R.id.lv_talk_content)).contains("Dr. Carol Lee"));
        return talk;
    }

    /** The app's message and event sync, as its alarm goes off. */
    private void syncAlarm() throws Exception {
        // The service is created first so that any alarm it sets is in AlarmManager's queue before
        // the next scheduled alarm is taken.
        Robolectric.buildService(SyncService.class).create();
        AlarmManager alarms = (AlarmManager) standIn.app.getSystemService(Context.ALARM_SERVICE);
        // operation is the alarm's PendingIntent, and sending it runs what the alarm going off
        // would run.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
    }

    /** The texts of Past services once its consultations tab lists the consultation with Dr. Carol Lee. */
    private List<String> pastServices() throws Exception {
        // Each call builds a new activity, so the texts show what the server returns at that
        // moment.
        HistoricalServiceFragmentActivity history = Robolectric.buildActivity(HistoricalServiceFragmentActivity.class).setup().get();
        StandIn.waitFor("the past consultation", () -> Screens.texts(history.getWindow().getDecorView()).contains("Dr. Carol Lee"));
        // The texts are read again after the wait rather than kept from the polling condition.
        return Screens.texts(history.getWindow().getDecorView());
    }

    private JSONObject lastMessage(long orderId) {
        // say_history.json returns all of the order's messages in msgs, and the last element is
        // taken as the newest.
        JSONArray msgs = standIn.post("/order/say_history.json", "orderId", String.valueOf(orderId)).getJSONArray("msgs");
        return msgs.getJSONObject(msgs.size() - 1);
    }

    private JSONObject sentAudio(long orderId) {
        JSONArray msgs = standIn.post("/order/say_history.json", "orderId", String.valueOf(orderId)).getJSONArray("msgs");
        for (int i = 0; i < msgs.size(); i++) {
            JSONObject m = msgs.getJSONObject(i);
            // not the recorded question (5 seconds) but the recording made in the chat
            if (m.getIntValue("msgType") == 3 && m.getIntValue("userType") == 1 && m.getIntValue("audioTime") == 3) {
                return m;
            }
        }
        // null makes the waitFor above keep polling until the chat's recording shows up.
        return null;
    }
}
