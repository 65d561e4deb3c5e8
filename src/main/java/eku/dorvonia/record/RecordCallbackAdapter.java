/*
 * Bridges the SDK's recording callbacks to RecordCallback, re-posting most of them on the
 * Recorder's handler. On start it stores the file, format and start time, then runs a 500 ms
 * progress Timer and a SilenceTimer; every ending event cancels the progress Timer first. Silence
 * detection sets cancelled, so the cancel that follows is reported through SilentCancelTask
 * instead of CancelTask. A successful stop shorter than minSeconds is reported as too short.
 */
package eku.dorvonia.record;

import android.os.CountDownTimer;
import android.os.Handler;

import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.util.Timer;

final class RecordCallbackAdapter implements IAudioRecordCallback {

    Handler handler;

    RecordCallback callback;

    AudioRecordType recordType;

    Recorder owner;

    File outputFile;

    long startTime;

    private Timer timer;

    int amplitudeSum;

    boolean cancelled;

    /**
     * Caps the volume level computed by ProgressTask; prepare resets it to 8.
     */
    int maxSeconds = 8;

    private int minSeconds;

    private CountDownTimer silenceTimer;


    public RecordCallbackAdapter(RecordCallback callback, Recorder recorder, Handler handler) {
        this.callback = callback;
        this.owner = recorder;
        this.handler = handler;
    }

    public final void onRecordReady() {
        handler.post(new ReadyTask(this));
    }

    public final void onRecordStart(File file, RecordType recordType) {
        this.outputFile = file;
        this.cancelled = false;
        this.startTime = System.currentTimeMillis();
        if (recordType.getOutputFormat() == 1) {
            this.recordType = AudioRecordType.AAC;
        } else {
            this.recordType = AudioRecordType.AMR;
        }
        // Called directly, not posted, so it runs on whichever thread the SDK calls onRecordStart
        // on.
        this.callback.onRecordStarted();
        this.timer = new Timer();
        this.timer.schedule(new ProgressTimerTask(this), 1L, 500L);
        this.silenceTimer = new SilenceTimer(this);
        this.silenceTimer.start();
    }

    public final void onRecordSuccess(File file, long duration, RecordType recordType) {
        this.cancelTimer();
        long elapsed = System.currentTimeMillis() - this.startTime;
        // Elapsed is wall-clock time since onRecordStart, not the SDK duration; with minSeconds 1,
        // a stop after 700 ms counts as too short.
        if (elapsed < this.minSeconds * 1000) {
            handler.post(new TooShortTask(this));
        } else {
            handler.post(new FinishTask(this, file, duration));
        }
    }

    public final void onRecordFail() {
        this.cancelTimer();
        handler.post(new FailTask(this));
    }

    public final void onRecordCancel() {
        this.cancelTimer();
        if (!this.cancelled) {
            this.handler.post(new CancelTask(this));
        } else {
            this.handler.post(new SilentCancelTask(this));
        }
    }

    public final void onRecordReachedMaxTime(int duration) {
        this.cancelTimer();
        this.handler.post(new MaxDurationTask(this, duration));
    }

    public final void setMinSeconds(int seconds) {
        this.minSeconds = seconds;
    }

    public final void resetMaxSeconds() {
        this.maxSeconds = 8;
    }

    final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
