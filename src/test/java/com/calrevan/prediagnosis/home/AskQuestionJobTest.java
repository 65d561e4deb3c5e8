/*
 * Seeds a recorded question as the home tab's draft, sends it from QuestionFragment, confirms,
 * picks the first service, and checks the order the server holds. setUp writes both the audio file
 * and the JSON draft before any screen is built, so the send button shows from the start. Each
 * step waits on peekNextStartedActivity, which leaves the intent in the queue so standIn.follow
 * can open the activity it names.
 */
package com.calrevan.prediagnosis.home;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;
import com.calrevan.prediagnosis.home.fragment.QuestionFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Asking from the home tab: the recorded question is posted, a service is chosen, and the free
 * one opens the consultation in the waiting room.
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Before
    public void setUp() throws Exception {
        // a recording the home tab kept as its draft
        new File(StoragePaths.MD5_DIR).mkdirs();
        // The file name matches the draft's audioPath, so the recording the draft points to exists
        // when the question is posted.
        try (FileOutputStream out = new FileOutputStream(new File(StoragePaths.MD5_DIR, "question.amr"))) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        }
        // msgType 3 with userType 1 is the pair ChatJobTest reads as audio from the user.
        // audioTime 5 is what lets that test tell this question apart from a recording made in the
        // chat.
        JSONObject audio = new JSONObject();
        audio.put("msgType", 3);
        audio.put("userType", 1);
        audio.put("audioPath", "question.amr");
        audio.put("audioTime", 5);
        audio.put("previewAudioTime", 5);
        JSONObject draft = new JSONObject();
        // The message is stored in the draft as a JSON string inside the outer object, not as a
        // nested object.
        draft.put("msg", audio.toJSONString());
        draft.put("sourceType", 1);
        // The store name ends with AppSettings.getUserId(), so the draft sits under the signed-in
        // user's store.
        PrefsStore.getInstance().useStore("pub_order_pre" + AppSettings.getUserId())
                .putString("pub_order_pre_draft", draft.toJSONString());
    }

    @Test
    public void theRecordedQuestionGoesToTheWaitingRoomWithTheFreeService() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuestionFragment home = new QuestionFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        View send = home.getView().findViewById(R.id.tv_send_btn);
        // The send button is visible before anything is typed, which shows the fragment picked up
        // the draft written in setUp.
        assertEquals(View.VISIBLE, send.getVisibility());

        AppHost.tap(send);
        // Sending asks for confirmation in an alert dialog, and the latest alert dialog is the one
        // that tap just opened.
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm));
        StandIn.waitFor("the question posted", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        SelectPrediagnosisServiceActivity services = standIn.follow(SelectPrediagnosisServiceActivity.class);
        ListView list = (ListView) services.findViewById(R.id.contentPanel);
        StandIn.waitFor("the services", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // the first service of the seed data is free
        list.performItemClick(null, 0, 0);
        StandIn.waitFor("the consultation opened", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        WaitingRoomActivity room = standIn.follow(WaitingRoomActivity.class);
        // The waiting room receives the order id as the intent_pub_order_id extra; 0 is read if
        // the extra is absent.
        long orderId = room.getIntent().getLongExtra("intent_pub_order_id", 0);
        JSONObject order = standIn.order(orderId);
        // Status 1, with the draft's recording as the first message, shows that the question and
        // its audio opened the order.
        assertEquals(1, order.getIntValue("prediagnosisStatus"));
        assertEquals("question.amr", order.getJSONArray("msgs").getJSONObject(0).getString("audioPath"));
        assertTrue(services.isFinishing());
    }
}
