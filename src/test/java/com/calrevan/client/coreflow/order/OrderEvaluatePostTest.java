/*
 * Runs one rating round end to end. The StandIn rule opens a consultation order, takes it and has
 * the doctor finish it. The test then writes a small recording under that order's diagnosis
 * directory and has an OrderEvaluatePost send the rating text together with an AudioMessage naming
 * the file. The listener stores the server's reply in an array slot. The test polls until that
 * slot is set, then reads the order back from the server to check the stored text and audio name.
 */
package com.calrevan.client.coreflow.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.FilePaths;
import com.calrevan.common.bean.AudioMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A rating of an ended consultation reaches the server with its words and the recording made for it. */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluatePostTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void aRatingWithARecordingReachesTheServer() throws Exception {
        long orderId = standIn.doctorOrder("My son coughs at night");
        standIn.take(orderId);
        standIn.doctorFinishes(orderId, "Honey before bed");
        // The recording goes in a directory named after the order id, and the directories are
        // created before writing. The AudioMessage itself carries only the bare file name.
        File recording = new File(FilePaths.DIAGNOSIS_DIR + orderId, "thanks.amr");
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        AudioMessage message = new AudioMessage();
        message.setMsgType(3);
        message.setAudioPath("thanks.amr");
        OrderEvaluateContent content = new OrderEvaluateContent();
        content.setOrderId(orderId);
        content.setUserConfirmGoodManner(1);
        content.setUserConfirmGetHelp(1);
        content.setUserEvaluation("Very helpful");
        // A one-element array lets the lambda assign the reply, because a local variable captured
        // by a lambda must be effectively final.
        final JSONObject[] reply = {null};
        OrderEvaluatePost post = new OrderEvaluatePost();
        post.setListener(result -> reply[0] = result);

        post.post(content, message);

        StandIn.waitFor("the server's answer", () -> reply[0] != null);
        JSONObject order = standIn.order(orderId);
        assertEquals("Very helpful", order.getString("userEvaluation"));
        // Only the suffix is checked because the server chooses the stored audio name. The
        // assertion message shows the actual value when the check fails.
        assertTrue(order.getString("userEvaluationAudio"), order.getString("userEvaluationAudio").endsWith(".amr"));
    }
}
