/*
 * Main-thread handler for the recorder's messages, acting only on RECORD_FINISHED. The finished
 * file moves into the audio folder named after the activity's order id, the entity and a new audio
 * message keep only its bare file name, and the activity stores that message and shows the
 * playback row.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevan.client.commons.StoragePaths;
import com.calrevan.client.speex.media.SpeexRecorder;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.bean.AudioMessage;

import java.io.File;

/**
 * Takes a finished recording: moves it into the order's audio folder, keeps it as the message to
 * send with the evaluation and shows the playback row.
 */
final class EvaluateHandler extends Handler {
    private final EvaluateActivity activity;

    EvaluateHandler(EvaluateActivity activity) {
        // Bound to the main looper so the view updates below run on the UI thread whichever thread
        // the recorder sends from.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != SpeexRecorder.RECORD_FINISHED) {
            return;
        }
        AudioEntity entity = (AudioEntity) msg.obj;
        File recorded = new File(entity.getFileName());
        File folder = new File(StoragePaths.AUDIO_PATH + activity.orderId);
        folder.mkdirs();
        // The target is the order folder plus the original name: for order id 42 and a recording
        // named a, the file ends up at AUDIO_PATH + "42" + "/a".
        recorded.renameTo(new File(folder, recorded.getName()));
        // From here on only the bare name is kept, so whoever reads it must rebuild the full path
        // from the order's folder.
        entity.setFileName(recorded.getName());
        // The cast requires msgAudio to return an AudioMessage for this entity.
        AudioMessage message = (AudioMessage) activity.messageCollection.msgAudio(entity, 1);
        message.setAudioPath(recorded.getName());
        activity.message = message;
        EvaluateActivity.showRecordedAudio(activity, entity);
    }
}
