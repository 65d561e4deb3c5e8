package com.calrevan.prediagnosis.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import backend.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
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

/** The chat of a consultation a doctor has taken: the doctor's card and messages show, a recording is sent. */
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
        StandIn.waitFor("the doctor's reply", () -> talk.findViewById(R.id.lv_talk_content) != null
                && Screens.rowTexts((ListView) talk.findViewById(R.id.lv_talk_content)).contains("How old is he?"));
        // the card of the doctor who took it (a doctor's, not customer service's: with the hospital)
        List<String> rows = Screens.rowTexts((ListView) talk.findViewById(R.id.lv_talk_content));
        assertTrue(rows.toString(), rows.contains("Dr. Carol Lee") && rows.contains("Springfield General Hospital"));

        File recording = new File(talk.getCacheDir(), "answer.amr");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        talk.onRecordStarted();
        talk.onRecordFinished(recording, 3000, AudioRecordType.AMR);
        StandIn.waitFor("the recording sent", () -> sentAudio(orderId) != null);
        assertTrue(sentAudio(orderId).getString("audioSerPath").length() > 0);
    }

    private JSONObject sentAudio(long orderId) {
        JSONArray msgs = standIn.post("/order/say_history.json", "orderId", String.valueOf(orderId)).getJSONArray("msgs");
        for (int i = 0; i < msgs.size(); i++) {
            JSONObject m = msgs.getJSONObject(i);
            if (m.getIntValue("msgType") == 3 && m.getIntValue("userType") == 1) {
                return m;
            }
        }
        return null;
    }
}
