package com.calrevan.client.speex.recorder;

import android.os.Handler;
import android.os.Message;

import com.calrevan.client.EkuApplication;
import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.utils.AudioFileUtils;

import java.io.File;

import eku.dorvonia.record.AudioRecordType;
import eku.dorvonia.record.RecordCallback;
import eku.dorvonia.record.Recorder;

/**
 * Records a voice description through the app's recorder and tells the given handler how it
 * ended: {@link #RECORD_FINISHED} with an AudioEntity (the file's name in the new consultation's
 * folder, {@code AppConfig.audioDir}, and its seconds), {@link #RECORD_FAILED} when recording
 * could not start, {@link #RECORD_TOO_SHORT} when it was under a second.
 */
public class AudioRecorder implements RecordCallback {
    public static final int RECORD_FINISHED = 1;
    public static final int RECORD_FAILED = 2;
    public static final int RECORD_TOO_SHORT = 3;

    private final Handler handler;
    private final Recorder recorder;

    public AudioRecorder(Handler handler) {
        this.handler = handler;
        this.recorder = new Recorder(EkuApplication.appContext, this);
        this.recorder.prepare(AudioRecordType.AMR, 1);
    }

    /** Starts a recording; with restart true one in progress is dropped first. */
    public void start(boolean restart) {
        if (restart && isRecording()) {
            cancel();
        }
        recorder.start();
    }

    public boolean isRecording() {
        return recorder.isRecording();
    }

    /** Drops the recording in progress. */
    public void cancel() {
        recorder.stop(true);
    }

    /** Ends the recording in progress and hands it on. */
    public void stopAndSend() {
        recorder.stop(false);
    }

    @Override
    public void onRecordFinished(File file, long duration, AudioRecordType audioType) {
        AudioEntity entity = new AudioEntity();
        entity.setFileName(AudioFileUtils.renameRecordFile(file.getPath(), 0, audioType));
        entity.setTime(duration / 1000);
        handler.sendMessage(Message.obtain(handler, RECORD_FINISHED, entity));
    }

    @Override
    public void onMaxDurationReached(int maxTime, File file, AudioRecordType audioType) {
        onRecordFinished(file, maxTime * 1000L, audioType);
    }

    @Override
    public void onStartFailed() {
        handler.sendEmptyMessage(RECORD_FAILED);
    }

    @Override
    public void onRecordTooShort() {
        handler.sendEmptyMessage(RECORD_TOO_SHORT);
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordCanceled() {
    }

    @Override
    public void onRecordProgress(long curPosition, int amplitude) {
    }
}
