/*
 * Wraps the app's Recorder for voice notes: callers drive it through setRecording, startRecording
 * and stopRecording, and the recorder calls back into this object. A recording that finishes or
 * hits the maximum length becomes one message to the handler; every other recorder event is
 * ignored here, so a too-short, cancelled or failed recording sends nothing.
 */
package com.calrevan.client.speex.media;

import android.os.Handler;
import android.os.Message;

import com.calrevan.client.EkuApplication;
import com.calrevan.common.bean.AudioEntity;

import java.io.File;

import eku.dorvonia.record.AudioRecordType;
import eku.dorvonia.record.RecordCallback;
import eku.dorvonia.record.Recorder;

/**
 * Records a voice note and hands the finished recording to the given handler: a message with
 * what RECORD_FINISHED and an AudioEntity (file path, seconds) as obj.
 */
public class SpeexRecorder implements RecordCallback {
    public static final int RECORD_FINISHED = 1;

    private final Handler handler;
    private final Recorder recorder;

    public SpeexRecorder(Handler handler) {
        this.handler = handler;
        this.recorder = new Recorder(EkuApplication.appContext, this);
        this.recorder.prepare(AudioRecordType.AMR, 1);
    }

    /** false cancels a recording in progress, true starts one. */
    public void setRecording(boolean recording) {
        // True always starts a new recording; false stops with true, which drops it, and only when
        // one is in progress.
        if (recording) {
            startRecording();
        } else if (isRecording()) {
            recorder.stop(true);
        }
    }

    public boolean isRecording() {
        return recorder.isRecording();
    }

    public void startRecording() {
        recorder.start();
    }

    public void stopRecording() {
        // Stopping with false keeps the recording, so the recorder then calls onRecordFinished.
        recorder.stop(false);
    }

    @Override
    public void onRecordFinished(File file, long duration, AudioRecordType audioType) {
        AudioEntity entity = new AudioEntity();
        // Integer division trims to whole seconds: a duration of 2500 becomes 2.
        entity.setTime(duration / 1000);
        entity.setFileName(file.getAbsolutePath());
        // Message.obtain takes a pooled message bound to the handler, so the entity reaches the
        // handler's thread.
        handler.sendMessage(Message.obtain(handler, RECORD_FINISHED, entity));
    }

    @Override
    public void onMaxDurationReached(int maxTime, File file, AudioRecordType audioType) {
        // maxTime is scaled by 1000 so onRecordFinished's division gives it back: a maxTime of 60
        // becomes 60000, stored as 60 seconds.
        onRecordFinished(file, maxTime * 1000L, audioType);
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordCanceled() {
    }

    @Override
    public void onStartFailed() {
    }

    @Override
    public void onRecordTooShort() {
    }

    @Override
    public void onRecordProgress(long curPosition, int amplitude) {
    }
}
