/*
 * Checks that a voice note finished on the evaluation screen is kept in a folder named after its
 * order, and that the play control then plays that kept copy. A consultation is first driven to
 * its end through the backend. The evaluation screen is opened for it, and a record-finished
 * message is handed straight to the screen's handler. The media player shadow is then given info
 * only for the kept path, so playback can start only if the player is pointed at that file.
 */
package com.calrevan.client.ui.diagnose.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;

import backend.StandIn;

import com.calrevan.client.R;
import com.calrevan.client.commons.StoragePaths;
import com.calrevan.client.speex.media.SpeexRecorder;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.bean.DiagnoseInfo;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The voice note recorded on the evaluation screen plays back from the folder it was kept in. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateVoiceNoteTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void theRecordedNotePlaysFromWhereItWasKept() throws Exception {
        // Before the evaluation screen opens, the consultation is ordered, taken and then finished
        // by the doctor.
        long orderId = backend.doctorOrder("A cough for two weeks");
        backend.take(orderId);
        backend.doctorFinishes(orderId, "Rest and drink water");
        // The screen reads its order from the "diagnoseInfo" extra: the backend's order id, and
        // doctor 101.
        DiagnoseInfo info = new DiagnoseInfo();
        info.setId(orderId);
        info.setDid(101);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent(backend.app, EvaluateActivity.class).putExtra("diagnoseInfo", info)).setup().get();

        File recorded = File.createTempFile("note", ".amr");
        AudioEntity entity = new AudioEntity();
        entity.setFileName(recorded.getAbsolutePath());
        entity.setTime(3);
        // The handler is called directly with RECORD_FINISHED and an entity naming the temp file,
        // so no recording is made.
        new EvaluateHandler(evaluate).handleMessage(Message.obtain(null, SpeexRecorder.RECORD_FINISHED, entity));
        // The kept folder is AUDIO_PATH with the order id appended and the file name left
        // unchanged. For order 7 and a temp file note123.amr, that is the file note123.amr inside
        // AUDIO_PATH + "7".
        File kept = new File(StoragePaths.AUDIO_PATH + orderId, recorded.getName());
        assertTrue(kept.exists());
        // the host's media player knows only the kept file (3 s)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        evaluate.findViewById(R.id.layout_diagnose_evaluate_audio_play).performClick();
        // The check polls until the screen's own player reports playing, because the click does
        // not start playback synchronously.
        StandIn.waitFor("the note playing", () -> evaluate.audioPlayer.isPlaying());
    }
}
