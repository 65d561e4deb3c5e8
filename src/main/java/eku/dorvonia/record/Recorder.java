/*
 * Public recording entry point around the SDK AudioRecorder. prepare must run first: it creates
 * the recorder once with a 60 second limit and sets the adapter's minimum length. Then start
 * begins recording and stop ends it after a 500 ms delay on the handler. Results arrive through
 * RecordCallbackAdapter; only a refused start is reported here directly.
 */
package eku.dorvonia.record;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;

public final class Recorder {

    private Context context;

    private RecordCallback callback;

    protected AudioRecorder recorder;

    private RecordCallbackAdapter callbackAdapter;

    /**
     * Created on the thread constructing Recorder and shared with the adapter, so callback tasks
     * run on that thread's looper.
     */
    private Handler handler = new Handler();

    public Recorder(Context context, RecordCallback callback) {
        this.context = context;
        this.callback = callback;
        this.callbackAdapter = new RecordCallbackAdapter(callback, this, handler);
    }

    /**
     * 初始化录音配置
     */
    public final void prepare(AudioRecordType recordType, int minSecond) {
        final int maxSeconds = 60;
        this.callbackAdapter.setMinSeconds(minSecond);
        this.callbackAdapter.resetMaxSeconds();
        RecordType reType = recordType.getType() == AudioRecordType.AAC_FORMAT ? RecordType.AAC : RecordType.AMR;
        // The recorder is built only once, so a later prepare with another format keeps the first
        // format, though minSecond still updates.
        if (recorder == null) {
            recorder = new AudioRecorder(this.context, reType, maxSeconds, this.callbackAdapter);
        }

    }

    public final void start() {
        boolean recording = isRecording();
        if (recording) {
            return;
        }

        recording = recorder.startRecord();
        if (!recording) {
            this.callback.onStartFailed();
        }
    }

    public final void stop(boolean canceled) {
        handler.postDelayed(new DelayedStopTask(this, canceled), 500L);
    }

    public final int getMaxAmplitude() {
        if (recorder == null) {
            throw new IllegalStateException("AudioRecorder is not init");
        } else {
            return recorder.getCurrentRecordMaxAmplitude();
        }
    }


    public final boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }
}
