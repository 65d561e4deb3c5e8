package eku.dorvonia.record;

import java.io.File;

/**
 * Most events arrive through the Recorder's Handler. onRecordStarted and a failed start() call the
 * callback directly.
 */
public interface RecordCallback {

    /**
     * 录音开始
     */
    void onRecordStarted();

    /**
     * 录音成功结束
     */
    void onRecordFinished(File file, long duration, AudioRecordType audioType);

    void onRecordCanceled();

    /**
     * Also used when recording is cancelled because the first 900 ms were silent.
     */
    void onStartFailed();

    /**
     * 录音时间过短
     */
    void onRecordTooShort();


    /**
     * @param curPosition 录音时长
     * @param amplitude   音量大小
     */
    void onRecordProgress(long curPosition, int amplitude);

    /**
     * 录音到达最大时长
     *
     * @param maxTime   录音时长上限
     * @param file      录音文件
     * @param audioType 音频文件格式
     */
    void onMaxDurationReached(int maxTime, File file, AudioRecordType audioType);
}
