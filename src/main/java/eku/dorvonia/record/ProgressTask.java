/*
 * Runnable converting a raw amplitude into a small volume level and reporting it with the elapsed
 * time; negative times are reported as 0.
 */
package eku.dorvonia.record;

final class ProgressTask implements Runnable {

    final ProgressTimerTask owner;

    final long showTime;

    final int amplitude;

    ProgressTask(ProgressTimerTask timer, long showTime, int amplitude) {
        this.owner = timer;
        this.showTime = showTime;
        this.amplitude = amplitude;
    }

    public final void run() {
        int rawAmplitude = this.amplitude;
        int amplitude = 0;
        if (rawAmplitude != 0) {
            // 声音波形
            amplitude = rawAmplitude / 1000 + 1;
            if (amplitude > owner.owner.maxSeconds) {
                amplitude = owner.owner.maxSeconds;
            }
        }
        owner.owner.callback.onRecordProgress(this.showTime >= 0L ? this.showTime : 0L, amplitude);
    }
}
