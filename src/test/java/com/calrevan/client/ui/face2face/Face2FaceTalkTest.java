/*
 * Exercises the face-to-face chat screen against the backend for a visit launched to doctor 101.
 * The first test sends a photo through the camera intent flow, checks the stored message and the
 * row state, and then reopens the chat to read a doctor's reply. The second test keeps one chat
 * open, posts a reply on the doctor side, and fires the sync service's scheduled alarm by hand so
 * that the reply reaches the open screen.
 */
package com.calrevan.client.ui.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.ui.face2face.activity.Face2FaceTalkActivity;
import com.calrevan.client.ui.service.SyncService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The older face-to-face chat against the stand-in: a photo sent to the doctor, the doctor's answer shown,
 * a reply that comes while the chat is open shown in it.
 */
@RunWith(RobolectricTestRunner.class)
public class Face2FaceTalkTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /**
     * Opens a new chat screen for a visit. The visit id comes back from the backend as a string,
     * and the screen takes it as a long extra.
     */
    private Face2FaceTalkActivity open(String visitId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Face2FaceTalkActivity.class);
        intent.putExtra("face2FaceOrderId", Long.parseLong(visitId));
        return Robolectric.buildActivity(Face2FaceTalkActivity.class, intent).setup().get();
    }

    @Test
    public void aPhotoReachesTheDoctorAndHisAnswerShows() throws Exception {
        // Alice's request to Dr. Carol Lee (doctor 101) for her contact 1
        String visit = backend.post("/face_to_face/user_launch.json", "did", "101", "contactId", "1", "serviceType", "1")
                .getJSONObject("faceToFaceOrder").getString("id");
        Face2FaceTalkActivity chat = open(visit);
        // Tapping the photo button starts a camera activity for a result, and that request is
        // taken from the shadow.
        AppHost.tap(chat.findViewById(R.id.btn_talk_photo));
        ShadowActivity shadow = shadowOf(chat);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file is written at the output path the screen put in the camera intent, so the
        // result below has a file to send.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        }
        // The data is null, so only the file written at the output path carries the photo back to
        // the screen.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        // Waits until the backend holds exactly one message for the visit, which is the photo
        // upload.
        StandIn.await(() -> backend.post("/face_to_face/msgs.json", "faceToFaceOrderId", visit).getJSONArray("msgs").size() == 1);
        JSONObject sent = backend.post("/face_to_face/msgs.json", "faceToFaceOrderId", visit).getJSONArray("msgs").getJSONObject(0);
        assertEquals(5, sent.getIntValue("msgType"));
        assertFalse(sent.getString("imgSerPath").isEmpty());
        // on the screen the picture's row shows it sent (no progress, no retry)
        ListView rows = (ListView) chat.findViewById(R.id.talk_message_list);
        // The row's progress bar is polled until it is hidden, since the upload finishes
        // asynchronously. After that, the retry button is expected to be hidden as well.
        StandIn.await(() -> rows.getAdapter().getView(0, null, rows).findViewById(R.id.prgBar_sate).getVisibility() == View.GONE);
        assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_state).getVisibility());

        backend.post("/doctor_side/face_to_face_say.json", "faceToFaceOrderId", visit, "text", "Bring the scan to the clinic");
        // A second chat screen opened after the reply loads both messages from the backend. The
        // photo is at row 0 and the doctor's text at row 1.
        ListView list = (ListView) open(visit).findViewById(R.id.talk_message_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView answer = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_content);
        assertEquals("Bring the scan to the clinic", answer.getText().toString());
        // the chat is kept apart from the visit: its views do not carry it
        assertFalse(backend.post("/face_to_face/detail.json", "faceToFaceOrderId", visit).getJSONObject("faceToFaceOrder")
                .containsKey("msgs"));
    }

    @Test
    public void aReplySentWhileTheChatIsOpenShowsInIt() throws Exception {
        String visit = backend.post("/face_to_face/user_launch.json", "did", "101", "contactId", "1", "serviceType", "1")
                .getJSONObject("faceToFaceOrder").getString("id");
        // The chat is opened before the reply exists, so its list starts empty. The reply can only
        // arrive through the sync triggered below.
        ListView list = (ListView) open(visit).findViewById(R.id.talk_message_list);

        backend.post("/doctor_side/face_to_face_say.json", "faceToFaceOrderId", visit, "text", "Come on Monday at nine");
        // the app's message sync, as its alarm goes off
        Robolectric.buildService(SyncService.class).create();
        AlarmManager alarms = (AlarmManager) backend.app.getSystemService(Context.ALARM_SERVICE);
        // The pending intent of the next scheduled alarm is sent at once, which runs the sync
        // without waiting for the alarm's time.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        // The reply is expected as the only row, on the screen that was opened before the reply
        // was posted.
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        TextView answer = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_content);
        assertEquals("Come on Monday at nine", answer.getText().toString());
    }
}
