package com.calrevan.client.ui;

/** Waits while one wave of the voice guide plays, then tells the screen's voice handler which wave ended. */
final class VoiceAnimationHideTask implements Runnable {
    private final PrediagnosisActivity activity;
    private final int index;

    VoiceAnimationHideTask(PrediagnosisActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(activity.audioDurationMs);
        } catch (InterruptedException e) {
            return;
        }
        activity.voiceHandler.sendEmptyMessage(index);
    }
}
